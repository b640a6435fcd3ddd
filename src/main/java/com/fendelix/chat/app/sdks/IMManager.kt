/*
 * Wraps the IM SDK and its UI kit behind one object. init configures the kit and reacts to expired
 * signatures, disconnects and incoming messages. login picks between a cached signature and a
 * server fetch before loginIm starts the kit login. The connecting flag, set in loginIm and
 * cleared by LoginCallback, keeps a second login from starting while one is pending. Other methods
 * wrap conversation paging, profile sync, friend and blacklist calls, and relay selected incoming
 * messages through messageEvent.
 */
package com.fendelix.chat.app.sdks

import android.app.Application
import android.text.TextUtils
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.SingleLiveEvent
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.local.db.UserDatabase
import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.module.helper.AIAHelper
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.message.conversations.ConversationItem
import com.fendelix.chat.module.message.conversations.UnreadCountUpdater
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage

object IMManager {
    /**
     * True from the start of loginIm until LoginCallback reports success or failure; loginIm
     * returns at once while it is set.
     */
    internal var connecting: Boolean = false
    /**
     * Receives the incoming messages that handleMessage passes on; each such message replaces the
     * value.
     */
    val messageEvent = SingleLiveEvent<com.tencent.qcloud.tim.uikit.modules.message.MessageInfo>()

    interface LoginListener {
        fun onError(msg: String)
        fun onSuccess(userId: String)
    }

    @JvmField
    var loginListener: LoginListener = object : LoginListener {
        override fun onError(msg: String) {
            LogHelper.debug("TIMSdk", "connected failed:" + msg);
        }

        override fun onSuccess(userId: String) {
            UnreadCountUpdater().run()
            updateSelfProfile(UserCenter.currentLoginUser)
            LogHelper.debug("TIMSdk", "connected success: $userId")
        }
    }

    private fun requestImToken(listener: LoginListener) {
        val apiService = ApiClient.getRetrofit().create(AccountApi::class.java)

        val apiCall = apiService.fetchTlsSignature();
        // The signature request runs on the io scheduler and its result arrives on the main
        // thread. There ImTokenConsumer stores the signature and calls loginIm, or
        // ImTokenErrorConsumer logs the failure.
        apiCall.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ImTokenConsumer(listener), ImTokenErrorConsumer)
    }

    @JvmStatic
    fun login(listener: LoginListener) {
        // No IM login is attempted without a logged-in app user.
        if (!UserCenter.isLoggedIn) {
            return
        }
        // An SDK that is already logged in or mid-login is left alone, so repeated calls from the
        // disconnect handler start nothing new.
        when (V2TIMManager.getInstance().loginStatus) {
            V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.V2TIM_STATUS_LOGINING -> {
                return
            }
        }
        val user = UserCenter.instance.getLoginUser()
        // A missing user and a missing signature both become an empty string, which sends the call
        // to the server fetch instead of a login.
        val token = user?.timSig.orEmpty()
        if (token.isEmpty()) {
            requestImToken(listener)
        } else {
            loginIm(token, listener)
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        val loginStatus = V2TIMManager.getInstance().loginStatus
        LogHelper.debug("TIMSdk", "$loginStatus>>")
        return loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED
    }

    @JvmStatic
    fun init(application: Application) {
        val configs = com.tencent.qcloud.tim.uikit.TUIKit.getConfigs()
        configs.setSdkConfig(V2TIMSDKConfig())
        configs.setCustomFaceConfig(com.tencent.qcloud.tim.uikit.config.CustomFaceConfig())
        val generalConfig = com.tencent.qcloud.tim.uikit.config.GeneralConfig()
        generalConfig.setMode(0)
        configs.setGeneralConfig(generalConfig)
        com.tencent.qcloud.tim.uikit.TUIKit.init(application, 1400430140, configs)
        com.tencent.qcloud.tim.uikit.TUIKit.addIMEventListener(object : com.tencent.qcloud.tim.uikit.base.IMEventListener() {
            // An expired signature is not reused: a new one is fetched and stored, then login runs
            // with the default listener.
            override fun onUserSigExpired() {
                requestImToken(loginListener)
            }

            override fun onNewMessage(timMessage: V2TIMMessage) {
                // A message consumed by handleMessage shows no notification. Otherwise nothing is
                // shown while AppSetup.isReady() is true or the live activity is on top, and in
                // any other case the notifier is called.
                if (handleMessage(timMessage)) {

                } else if (AppSetup.isReady() || ChatUtils.isTopActivity(
                        AlioLiveActivity::class.java.name,
                        AppSetup.getContext()
                    )
                ) {

                } else {
                    com.tencent.qcloud.tim.uikit.MessageNotifier.getInstance().notifyMessage(timMessage)
                }
            }

            override fun onDisconnected(i: Int, s: String) {
                // Reconnecting goes through login, so its app-user and SDK status checks still
                // apply.
                login(loginListener)
            }
        })
    }

    internal fun loginIm(token: String, listener: LoginListener) {
        if (connecting) {
            return
        }
        connecting = true
        com.tencent.qcloud.tim.uikit.TUIKit.login(UserCenter.userId, token, LoginCallback(listener));
    }

    /**
     * Returns true only for type 130, which is fully handled here. Types 0, 135 and 136 are posted
     * to messageEvent but still return false, so onNewMessage may also notify for them.
     */
    fun handleMessage(timMessage: V2TIMMessage): Boolean {
        val info = com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil.TIMMessage2MessageInfo(timMessage);
        if (info != null) {
            val type = info.msgType;
            // these message types are passed on to observers of messageEvent
            if (type == 0 || type == 135 || type == 136
            ) {
                messageEvent.value = info
            } else if (type == 130) {
                // Throws ClassCastException if a type 130 payload is not a VideoMessage.
                val videoVirtual = info.customData as VideoMessage
                // The sender's ID and the payload's video URL and mute flag go to the anchor
                // helper. The message is then marked read, and MessageReadCallback deletes it.
                AIAHelper.getInstance().nextAnchor(
                    timMessage.userID,
                    videoVirtual.videoUrl,
                    videoVirtual.isMute
                )
                markMessageRead(timMessage)
                return true
            }
        }
        return false
    }

    fun fetchConversations(
        nextSeq: Long,
        block: (List<ConversationItem>?) -> Unit,
        nextSeqCallback: ((Long) -> Unit)?
    ) {
        // Blocked users are read once per page request and handed to the callback, which drops
        // their conversations.
        val blockedUsers = UserDatabase.instance.createBlockUserDao().getAllBlockedUsers()
        // Pages hold at most 20 conversations. The caller passes the sequence reported through
        // nextSeqCallback to get the next page; Long.MAX_VALUE is reported after an empty page or
        // an error.
        V2TIMManager.getConversationManager().getConversationList(
            nextSeq,
            20,
            ConversationListCallback(block, nextSeqCallback, blockedUsers)
        )
    }

    fun updateSelfProfile(user: LoginUser?) {
        if (user == null) {
            return
        }
        if (!IMManager.isLoggedIn()) {
            return
        }
        val info = V2TIMUserFullInfo()
        // An empty avatar is not sent, while the nickname and signature are set every time.
        if (!TextUtils.isEmpty(user.avatar)) {
            info.faceUrl = user.avatar
        }
        info.setNickname(user.userName)
        info.selfSignature = user.about
        // On success ProfileUpdateCallback copies the avatar and name into the kit's general
        // config.
        V2TIMManager.getInstance().setSelfInfo(info, ProfileUpdateCallback(user))
    }

    private fun markMessageRead(v2TIMMessage: V2TIMMessage) {
        // Once the C2C conversation with the sender is marked read, MessageReadCallback deletes
        // this message.
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(v2TIMMessage.userID, MessageReadCallback(v2TIMMessage))
    }

    @JvmStatic
    fun logout() {
        // The logout result is ignored in both branches.
        com.tencent.qcloud.tim.uikit.TUIKit.logout(object : com.tencent.qcloud.tim.uikit.base.IUIKitCallBack {
            override fun onSuccess(data: Any?) {}
            override fun onError(module: String?, code: Int, desc: String?) {}
        })
    }

    @JvmStatic
    fun addFriend(uid: String) {
        val addApplication = V2TIMFriendAddApplication(uid)
        // The outcome is only logged; nothing is returned to the caller.
        V2TIMManager.getFriendshipManager().addFriend(
            addApplication,
            object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                override fun onError(code: Int, desc: String?) {
                    LogHelper.error("TIMSdk", "addFriend err code = $code, desc = $desc")
                }

                override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult) {
                    LogHelper.info("TIMSdk", "addFriend success")
                }
            })
    }

    @JvmStatic
    fun deleteC2cConversation(userId: String, block: (() -> Unit)?) {
        // The conversation ID is c2c_ plus the user ID, so user 42 gives c2c_42; block runs only
        // if the delete succeeds.
        V2TIMManager.getConversationManager()
            .deleteConversation(String.format("c2c_%s", userId),
                object : V2TIMCallback {
                    override fun onError(code: Int, desc: String?) {
                        LogHelper.debug("TIMSdk", "deleteConversation onError");
                    }

                    override fun onSuccess() {
                        block?.invoke();
                    }

                })
        // The user is blacklisted with no callback, right after the delete request is made and
        // regardless of its result.
        V2TIMManager.getFriendshipManager()
            .addToBlackList(
                listOf<String>(userId),
                null
            )
    }

    @JvmStatic
    fun deleteConversation(id: String, showError: Boolean, block: ((String) -> Unit)?) {
        // The ID is used as given. On success block receives that same ID, and on failure a toast
        // is shown only when showError is true.
        V2TIMManager.getConversationManager().deleteConversation(id, object : V2TIMCallback {
            override fun onSuccess() {
                block?.invoke(id)
            }

            override fun onError(code: Int, desc: String) {
                if (showError) {
                    ToastUtil.showShort(AppSetup.getContext(), R.string.request_error)
                }
            }
        })
    }

    /**
     * block gets false for changed conversations and true for new ones, after the super call in
     * each case.
     */
    @JvmStatic
    fun listenConversations(block: (list: List<V2TIMConversation>, isNew: Boolean) -> Unit) {
        V2TIMManager.getConversationManager()
            .setConversationListener(object : V2TIMConversationListener() {
                override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                    super.onConversationChanged(conversationList)
                    block.invoke(conversationList, false)
                }

                override fun onNewConversation(conversationList: List<V2TIMConversation>) {
                    super.onNewConversation(conversationList)
                    block.invoke(conversationList, true)
                }
            });
    }
}
