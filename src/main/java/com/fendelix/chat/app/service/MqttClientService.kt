/*
 * Runs as a bound Android service that holds one MQTT connection and turns messages on
 * anchor/state/ topics into AnchorStateMsg objects for a single listener. Binding creates a new
 * client and starts connecting, and unbinding disconnects it. Connect, disconnect and subscribe
 * run as tasks on a small thread pool, while listener callbacks are posted to the main thread. The
 * volatile bound flag, shared by those threads, stops a connect that finishes or fails after
 * unbind from leaving the connection open or retrying.
 */
package com.fendelix.chat.app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.fendelix.chat.data.model.anchor.AnchorStateMsg
import com.fendelix.chat.util.log.LogHelper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttClientService : Service()
{
    private var mqttClient: MqttClient? = null
    private val binder: IBinder = LocalBinder()

    /**
     * With three threads, queued connect, disconnect and subscribe tasks may run at the same time
     * rather than strictly in the order they were submitted.
     */
    private val scheduler = Executors.newScheduledThreadPool(3)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Written by the lifecycle callbacks on the main thread and read inside scheduler tasks, hence
     * volatile.
     */
    @Volatile
    private var bound = false

    /**
     * Receives callbacks on the main thread through mainHandler; while it is null, messages and
     * connect events are dropped.
     */
    var listener: AnchorStateListener? = null

    interface AnchorStateListener
    {
        /**
         * 主播状态消息
         */
        fun onAnchorState(state: AnchorStateMsg)

        /**
         * 已连接
         */
        fun onConnected()
    }

    /**
     * Hands in-process clients this service instance directly.
     */
    inner class LocalBinder : Binder()
    {
        val service: MqttClientService
            get() = this@MqttClientService
    }

    inner class MqttCallbackHandler : MqttCallbackExtended
    {
        override fun connectionLost(cause: Throwable?)
        {
            LogHelper.debug("MqttClientService", "connectionLost " + cause?.message)
        }

        override fun messageArrived(topic: String?, message: MqttMessage?)
        {
            // Only non-empty payloads on anchor/state/<id> topics are handled. For example,
            // "anchor/state/42" splits into [anchor, state, 42], and "42" becomes the message's
            // unionCode.
            if ((topic != null) && (message != null) && (message.payload.isNotEmpty()))
            {
                try
                {
                    val text = String(message.payload, Charsets.UTF_8)

                    if (topic.isEmpty() || !topic.startsWith("anchor/state/"))
                    {
                        return
                    }

                    val topics = topic.split("/")
                    val topicId = if (topics.size >= 3) { topics[2] } else { null }

                    val anchorState = JSON.parseObject(text, AnchorStateMsg::class.java)

                    // A payload that parses to nothing, or to an object without an anchorId, is
                    // dropped silently; parse errors are caught and logged below.
                    if (anchorState?.anchorId == null)
                    {
                        return
                    }

                    anchorState.unionCode = topicId

                    // Posted because Paho invokes this callback on its own thread, not the main
                    // thread.
                    mainHandler.post {
                        listener?.onAnchorState(anchorState)
                    }
                }
                catch (e: Exception)
                {
                    LogHelper.error(
                        "MqttClientService", "messageArrived@error => ${e.message}"
                    )
                }
            }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?)
        {
        }

        override fun connectComplete(reconnect: Boolean, serverURI: String?)
        {
            // Called after the first connect and again after each automatic reconnect, so
            // onConnected can fire more than once per bind.
            LogHelper.debug(
                "MqttClientService",
                "connectComplete, isReconnect => $reconnect"
            )

            mainHandler.post { listener?.onConnected() }
        }
    }

    override fun onBind(intent: Intent?): IBinder
    {
        // Each bind builds a new client with a generated id and in-memory persistence. The broker
        // URI comes from the mqtt.server.uri system property, with a local fallback.
        val client = MqttClient.generateClientId()
        val options = MemoryPersistence()

        mqttClient = MqttClient(System.getProperty("mqtt.server.uri", "tcp://127.0.0.1:1883"), client, options)
        mqttClient?.setCallback(MqttCallbackHandler())

        // Set before the connect task is queued so that the task sees the service as bound.
        bound = true
        this.doConnect()

        return binder
    }

    override fun onDestroy()
    {
        super.onDestroy()

        // 移除所有延时任务
        mainHandler.removeCallbacksAndMessages(null)

        scheduler.shutdown()
    }

    override fun onUnbind(intent: Intent?): Boolean
    {
        // Cleared before disconnecting so that a connect still running, or a pending retry, does
        // not reconnect.
        bound = false
        this.disconnect()

        return super.onUnbind(intent)
    }

    /**
     * 断开服务器连接
     */
    private fun disconnect()
    {
        scheduler.execute {

            try
            {
                // mqttClient is set to null only after a successful disconnect, so a repeated
                // attempt still has the client.
                mqttClient?.disconnect()
                mqttClient = null

                LogHelper.debug(
                    "MqttClientService", "disconnect@success"
                )
            }
            catch (e: MqttException)
            {
                LogHelper.error(
                    "MqttClientService", "disconnect@error(${e.reasonCode})"
                )

                // Queued again at once with no delay while still connected, so it repeats until a
                // call succeeds or the connection is gone.
                if (mqttClient?.isConnected == true)
                {
                    this.disconnect()
                }
            }
        }
    }

    /**
     * 进行连接
     */
    private fun doConnect()
    {
        // Options are rebuilt on every attempt: 15 s connect timeout, 30 s keep-alive, and Paho's
        // automatic reconnect, which applies only after a connection has been made.
        val options = MqttConnectOptions()
        options.setUserName("")
        options.setPassword("".toCharArray())
        options.setConnectionTimeout(15)
        options.setKeepAliveInterval(30)
        options.setAutomaticReconnect(true)

        scheduler.execute {

            try
            {
                mqttClient?.connect(options)
                // Unbound while this connect ran: the connection it opened is closed.
                if (!bound)
                {
                    mqttClient?.disconnect()
                }
            }
            catch (e: MqttException)
            {
                // 失败后随机延时：3-6秒后进行重新连接
                scheduler.schedule(
                    Runnable {
                        // Rebuilds the options and tries again for as long as the service stays
                        // bound.
                        if (bound)
                        {
                            this.doConnect()
                        }
                    }, (3000L .. 6000L).random(), TimeUnit.MILLISECONDS
                )

                LogHelper.error(
                    "MqttClientService", "doConnect@error(${e.reasonCode})"
                )
            }
        }
    }

    /**
     * 订阅主题
     */
    fun subscribe(topic: String)
    {
        // Subscribes at the client's default QoS. A failure, such as the client not being
        // connected yet, is logged and not retried, and with no client the task does nothing.
        scheduler.execute {
            try
            {
                mqttClient?.subscribe(topic)

                LogHelper.debug(
                    "MqttClientService", "doSubscribe@success => $topic"
                )
            }
            catch (e: MqttException)
            {
                LogHelper.error(
                    "MqttClientService", "doSubscribe@error(${e.reasonCode}) => $topic"
                )
            }
        }
    }

    /**
     * 以 QoS 2 订阅主题
     *
     * @param topic String
     */
    fun subscribeQos2(topic: String)
    {
        // Same as subscribe, but it requests QoS 2 (exactly-once delivery).
        scheduler.execute {
            try
            {
                mqttClient?.subscribe(topic, QOS_TWO)

                LogHelper.debug(
                    "MqttClientService", "doSubscribe@success => $topic"
                )
            }
            catch (e: MqttException)
            {
                LogHelper.error(
                    "MqttClientService", "doSubscribe@error(${e.reasonCode}) => $topic"
                )
            }
        }
    }

    private companion object
    {
        const val QOS_TWO = 2
    }
}
