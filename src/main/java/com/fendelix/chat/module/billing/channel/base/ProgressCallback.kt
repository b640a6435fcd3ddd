/*
 * Lets a channel show and hide a progress indicator during payment.
 */
package com.fendelix.chat.module.billing.channel.base

interface ProgressCallback {
    fun show()

    fun hide()
}
