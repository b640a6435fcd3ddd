/*
 * Declares an empty interface that LoadingView implements without adding members.
 */
package com.fendelix.chat.module.base.loading

interface FailStateContract {
}
