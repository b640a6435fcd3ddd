package com.fendelix.chat.app.user

import com.fendelix.chat.data.model.account.UserAccount

/**
 * Shortcuts to the current user's subscription and balance state,
 * read from UserCenter's account on every access.
 */
object UserStatus {

    val isVip2: Boolean get() = account.isVip
    val isPaid2: Boolean get() = account.isPaid
    val isLifetimeVip2: Boolean get() = account.isLifetimeVip
    val gemsBalance2: Long get() = account.gemsBalance
    val freeMsgsBalance2: Int get() = account.freeMsgsBalance

    /**
     * canAffordGems also requires the account to be unpaid, while hasEnoughGems checks only the
     * balance.
     */
    fun canAffordGems(gems: Int): Boolean = !account.isPaid && account.gemsBalance >= gems

    fun hasEnoughGems(gems: Int): Boolean = gemsBalance2 >= gems

    /**
     * This is never null. Without an account, values come from a default UserAccount().
     */
    val account: UserAccount get() = com.fendelix.chat.app.user.UserCenter.instance.getAccountOrDefault()
}
