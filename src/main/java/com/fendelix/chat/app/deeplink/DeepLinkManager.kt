package com.fendelix.chat.app.deeplink

import android.content.Context
import android.content.Intent
import com.airbnb.deeplinkdispatch.DeepLink
import com.fendelix.chat.activity.AlioHomeActivity

object DeepLinkManager {
    /**
     * Has no "://", so the splash's notification check compares only this prefix.
     */
    const val SCHEME = "alio"

    /**
     * Deep link URIs
     */
    const val URI_AUTO_CALL = SCHEME + "://auto_call"
    const val URI_BROWSER = SCHEME + "://browser"
    const val URI_CHECK_FOR_UPDATE = SCHEME + "://check_update"
    const val URI_CLOSE_APP = SCHEME + "://exit"
    const val URI_CUSTOMER_SERVICE = SCHEME + "://customer_service"
    const val URI_DIRECT_RECHARGE = SCHEME + "://direct_recharge"
    const val URI_FIRST_RECHARGE = SCHEME + "://first_recharge"
    const val URI_LOGIN = SCHEME + "://login"
    const val URI_LOGOUT = SCHEME + "://logout"
    const val URI_MAKE_CALL = SCHEME + "://make_call"
    const val URI_MESSAGE_CHAT = SCHEME + "://conversation"
    const val URI_OPEN_APP = SCHEME + "://open"
    const val URI_OPEN_THIRD_PART = SCHEME + "://open_third_part"
    const val URI_RECEIVE_CALL = SCHEME + "://receive_call"
    const val URI_RECEIVE_MOCK = SCHEME + "://receive_mock"
    const val URI_RECHARGE = SCHEME + "://recharge"
    const val URI_REWARD = SCHEME + "://reward"
    const val URI_SEARCH = SCHEME + "://search"
    const val URI_SHARE = SCHEME + "://share"
    const val URI_SUBSCRIPTION = SCHEME + "://subscription"
    /**
     * No handler in this object is annotated with this URI, and no ACTION_ constant matches it;
     * every other URI here has exactly one handler.
     */
    const val URI_TRANSFER = SCHEME + "://transfer" //not an action
    const val URI_VIEW_ANCHOR_DETAIL = SCHEME + "://view_anchor_detail"
    const val URI_VIEW_DISCOVER = SCHEME + "://view_discover"
    const val URI_VIEW_MESSAGES = SCHEME + "://conversationlist"


    /* Intent actions set on the AlioHomeActivity intents built for the deep links below. */
    const val ACTION_AUTO_CALL = "alio.deep_link.action.auto_call"
    /**
     * All action strings share the "alio.deep_link.action." prefix and are distinct, and each is
     * set by exactly one handler, so an intent's action alone identifies the URI that was opened.
     */
    const val ACTION_BROWSER = "alio.deep_link.action.browser"
    const val ACTION_CHECK_UPDATE = "alio.deep_link.action.check_update"
    const val ACTION_CLOSE_APP = "alio.deep_link.action.close_app"
    const val ACTION_CUSTOMER_SERVICE = "alio.deep_link.action.customer_service"
    const val ACTION_DIRECT_RECHARGE = "alio.deep_link.action.direct_recharge"
    const val ACTION_FIRST_RECHARGE = "alio.deep_link.action.first_recharge"
    const val ACTION_LOGIN = "alio.deep_link.action.login"
    const val ACTION_LOGOUT = "alio.deep_link.action.logout"
    const val ACTION_MAKE_CALL = "alio.deep_link.action.make_call"
    const val ACTION_MESSAGE_CHAT = "alio.deep_link.action.message_chat"
    const val ACTION_OPEN_APP = "alio.deep_link.action.open_app"
    const val ACTION_OPEN_THIRD_PART = "alio.deep_link.action.open_third_part"
    const val ACTION_RECEIVE_CALL = "alio.deep_link.action.receive_call"
    const val ACTION_RECEIVE_MOCK = "alio.deep_link.action.receive_mock"
    const val ACTION_RECHARGE = "alio.deep_link.action.recharge"
    const val ACTION_REWARD = "alio.deep_link.action.reward"
    const val ACTION_SEARCH = "alio.deep_link.action.search"
    const val ACTION_SHARE = "alio.deep_link.action.share"
    const val ACTION_SUBSCRIPTION = "alio.deep_link.action.subscription"
    const val ACTION_VIEW_ANCHOR_DETAIL = "alio.deep_link.action.view_anchor_detail"
    const val ACTION_VIEW_DISCOVER = "alio.deep_link.action.view_discover"
    const val ACTION_VIEW_MESSAGES = "alio.deep_link.action.view_messages"

    @JvmStatic
    @DeepLink(URI_AUTO_CALL)
    fun autoCall(context: Context?): Intent {
        // Only the target component and action are set; this code copies nothing from the URI into
        // extras, and the nullable context goes straight to the Intent constructor.
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_AUTO_CALL)
    }

    @JvmStatic
    @DeepLink(URI_CHECK_FOR_UPDATE)
    fun checkUpdate(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_CHECK_UPDATE)
    }

    /**
     * Answers the "exit" host while setting ACTION_CLOSE_APP.
     */
    @JvmStatic
    @DeepLink(URI_CLOSE_APP)
    fun closeApp(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_CLOSE_APP)
    }

    @JvmStatic
    @DeepLink(URI_DIRECT_RECHARGE)
    fun directRecharge(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_DIRECT_RECHARGE)
    }

    /**
     * Login and logout both land on the home activity rather than a login screen; only the action
     * tells them apart.
     */
    @JvmStatic
    @DeepLink(URI_LOGIN)
    fun login(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_LOGIN)
    }

    @JvmStatic
    @DeepLink(URI_LOGOUT)
    fun logout(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_LOGOUT)
    }

    @JvmStatic
    @DeepLink(URI_MAKE_CALL)
    fun makeCall(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_MAKE_CALL)
    }

    /**
     * Answers the "conversation" host; viewMessages below answers "conversationlist", a different
     * host with a different action.
     */
    @JvmStatic
    @DeepLink(URI_MESSAGE_CHAT)
    fun messageChat(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_MESSAGE_CHAT)
    }

    /**
     * Answers the bare "open" host, unlike openThirdPart below, which has its own host and action.
     */
    @JvmStatic
    @DeepLink(URI_OPEN_APP)
    fun openApp(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_OPEN_APP)
    }

    @JvmStatic
    @DeepLink(URI_BROWSER)
    fun openBrowser(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_BROWSER)
    }

    @JvmStatic
    @DeepLink(URI_CUSTOMER_SERVICE)
    fun openCustomerService(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_CUSTOMER_SERVICE)
    }

    /**
     * first_recharge, recharge and direct_recharge are three separate hosts yielding three
     * separate actions, all on the same activity.
     */
    @JvmStatic
    @DeepLink(URI_FIRST_RECHARGE)
    fun openFirstRecharge(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_FIRST_RECHARGE)
    }

    @JvmStatic
    @DeepLink(URI_RECHARGE)
    fun openRecharge(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_RECHARGE)
    }

    @JvmStatic
    @DeepLink(URI_REWARD)
    fun openReward(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_REWARD)
    }

    @JvmStatic
    @DeepLink(URI_SUBSCRIPTION)
    fun openSubscription(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_SUBSCRIPTION)
    }

    @JvmStatic
    @DeepLink(URI_OPEN_THIRD_PART)
    fun openThirdPart(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_OPEN_THIRD_PART)
    }

    /**
     * Incoming calls and mock calls stay apart only through their hosts and actions.
     */
    @JvmStatic
    @DeepLink(URI_RECEIVE_CALL)
    fun receiveCall(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_RECEIVE_CALL)
    }

    @JvmStatic
    @DeepLink(URI_RECEIVE_MOCK)
    fun receiveMock(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_RECEIVE_MOCK)
    }

    @JvmStatic
    @DeepLink(URI_SEARCH)
    fun search(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_SEARCH)
    }

    @JvmStatic
    @DeepLink(URI_SHARE)
    fun share(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_SHARE)
    }

    /**
     * The method name differs from its host view_anchor_detail; links and actions depend only on
     * the annotation and ACTION_VIEW_ANCHOR_DETAIL.
     */
    @JvmStatic
    @DeepLink(URI_VIEW_ANCHOR_DETAIL)
    fun viewAnchorInfo(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_VIEW_ANCHOR_DETAIL)
    }

    @JvmStatic
    @DeepLink(URI_VIEW_DISCOVER)
    fun viewDiscover(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_VIEW_DISCOVER)
    }

    /**
     * Maps the "conversationlist" host to ACTION_VIEW_MESSAGES, so the URI and action names
     * differ.
     */
    @JvmStatic
    @DeepLink(URI_VIEW_MESSAGES)
    fun viewMessages(context: Context?): Intent {
        return Intent(context, AlioHomeActivity::class.java)
                .setAction(ACTION_VIEW_MESSAGES)
    }
}
