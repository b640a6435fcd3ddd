/*
 * Lazily created shared holder of a recharge status integer and a list of show listeners. Status
 * writes are accepted only while the reward countdown is ticking, and notifyShow passes a source
 * string to every registered listener.
 */
package com.fendelix.chat.module.helper

class RechargeStatusManager {

    private var status = 0

    private val listeners = ArrayList<StatusListener>()

    interface StatusListener {
        fun onShow(from: String?)
    }

    fun setStatus(status: Int) {
        // Writes made outside an active countdown are dropped, so the previous status stays.
        if (RewardCountDownManager.obtain().isCounting()) {
            this.status = status
        }
    }

    fun addListener(callback: StatusListener) {
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    /**
     * Only the exact value 258 counts, while jumpToRecharge in RewardCountDownManager stores 257.
     */
    fun isRecharged(): Boolean = status == 258

    fun notifyShow(from: String?) {
        if (listeners.isEmpty()) {
            return
        }
        listeners.forEach {
            it.onShow(from)
        }
    }

    fun removeListener(callback: StatusListener) {
        if (listeners.contains(callback)) {
            listeners.remove(callback)
        }
    }

    companion object {
        private var instance: RechargeStatusManager? = null

        @JvmStatic
        fun getShared(): RechargeStatusManager {
            if (instance == null) {
                synchronized(RechargeStatusManager::class.java) {
                    if (instance == null) {
                        instance = RechargeStatusManager()
                    }
                }
            }
            return instance!!
        }
    }
}
