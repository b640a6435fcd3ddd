/*
 * Keeps one binding to MqttClientService and passes anchor state messages on to the registered
 * callbacks. bind starts the binding through the application context. Once the service connects, a
 * listener is installed. That listener subscribes to the anchor state topic at QoS 2 when the MQTT
 * client connects, and it forwards the anchor id, state and union code of each message to every
 * callback. A service disconnect or a reset drops the service and all callbacks, so callbacks must
 * register again.
 */
package com.fendelix.chat.module.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fendelix.chat.activity.AlioHomeActivity
import com.fendelix.chat.app.service.MqttClientService
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.model.anchor.AnchorStateMsg
import java.util.concurrent.CopyOnWriteArrayList

object AnchorStateManager {
    /**
     * Set only when the service actually connects, not when bind is called.
     */
    private var bound = false
    private var service: MqttClientService? = null
    private var bindContext: Context? = null
    /**
     * Copy-on-write, so callbacks can add or remove themselves while an update is being
     * dispatched.
     */
    private val callbacks = CopyOnWriteArrayList<AnchorStateCallback>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            bound = true
            service = (binder as? MqttClientService.LocalBinder)?.service
            service?.listener = (object : MqttClientService.AnchorStateListener {
                override fun onAnchorState(stateMsg: AnchorStateMsg) {
                    callbacks.forEach {
                        it.onAnchorStateUpdate(stateMsg.anchorId, stateMsg.state, stateMsg.unionCode)
                    }
                }

                override fun onConnected() {
                    service?.subscribeQos2("anchor/state/#")
                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service?.subscribe("anchor/state/#")
            service = null
            callbacks.clear()
            bound = false
        }
    }

    fun bind(homeActivity: AlioHomeActivity) {
        if (bound) return
        val serviceIntent = Intent(homeActivity, MqttClientService::class.java)
        serviceIntent.putExtra("clientId", UserCenter.currentLoginUser)
        // Drops any earlier binding first, because a bind that is still waiting to connect leaves
        // bound false.
        bindContext?.unbindService(connection)
        // The application context keeps the binding alive after the activity is gone.
        val appContext = homeActivity.applicationContext
        appContext.bindService(
            serviceIntent,
            connection,
            Context.BIND_AUTO_CREATE
        )
        bindContext = appContext
    }

    fun addCallback(callback: AnchorStateCallback) {
        // Duplicates are ignored so that one callback never receives the same update twice.
        if (callbacks.contains(callback)) return
        callbacks.add(callback)
    }

    /**
     * Unbinds and clears the flag so the next bind binds again.
     */
    fun reset() {
        bindContext?.unbindService(connection)
        bindContext = null
        bound = false
        callbacks.clear()
    }

    fun removeCallback(callback: AnchorStateCallback) {
        callbacks.remove(callback)
    }

    interface AnchorStateCallback {
        fun onAnchorStateUpdate(anchorId: String, state: Int, unionCode: String)
    }
}
