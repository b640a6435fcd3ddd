/*
 * Immutable holder of four integer values describing one privilege entry.
 */
package com.fendelix.chat.module.billing.vip

data class VipPrivilegeDes(val title: Int, val titleColor: Int, val subtitle: Int,
                           val backgroundImg: Int)
