/*
 * Holds the signed-in user's session in one lazily created instance: login user, account, main
 * info, chat config and module tab names. Login user, main info, chat config and tab names are
 * read back from JsonCache at construction and written back when they change, while the account
 * lives only in memory. Each change of login user also sets ApiClient.token. Server fetches go
 * through ChatRepository callbacks that update these fields and post EventBus events. Logout
 * clears the cached state and signs out of the IM, live, Facebook and Firebase SDKs.
 */
package com.fendelix.chat.app.user

import android.text.TextUtils
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.LoginEvent
import com.fendelix.chat.app.event.LogoutEvent
import com.fendelix.chat.app.event.MainInfoEvent
import com.fendelix.chat.app.event.UnreadCountManager
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.event.UserInfoEvent
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.account.UserAccount
import com.fendelix.chat.data.model.chat.ChatConfig
import com.fendelix.chat.data.model.other.ModuleConfig
import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.module.discover.region.HomeTabLoader
import com.fendelix.chat.module.helper.AIAHelper
import com.fendelix.chat.module.helper.AIBHelper
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.util.cache.JsonCache
import com.fendelix.chat.util.network.ApiClient
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth

class UserCenter private constructor() {
    var sessionId: String? = null
    /**
     * Default tab order, kept until a non-empty cached or fetched module list replaces it; callers
     * can read it but only this class reassigns it.
     */
    var tabNames: MutableList<String> = mutableListOf("ONCAM", "DISCOVER", "CHAT", "DASHBOARD")
        private set
    private var account: UserAccount? = null
    private var mainInfo: MainInfoResponse? = JsonCache.get("main_info_cache", MainInfoResponse::class.java)
    private var loginUser: LoginUser? = JsonCache.get("user_info_cache", LoginUser::class.java)
    var chatConfig: ChatConfig? = JsonCache.get("chat_config_cache", ChatConfig::class.java)

    /**
     * Runs after the property initializers above, so loginUser has already been read from the
     * cache when its token is handed over.
     */
    init {
        // Every server request carries the signed-in user's token.
        ApiClient.token = loginUser?.token
        // An empty cached list is ignored so the default tabs stay.
        JsonCache.getWithType("module_config_cache", com.fendelix.chat.app.user.ModuleConfigTypeRef())?.takeIf { it.isNotEmpty() }?.let { cached ->
            // Restore the cached module tab order
            tabNames = cached
        }
    }

    companion object {
        @JvmStatic
        val instance: UserCenter by lazy { UserCenter() }

        /** Convenience accessors for the current login state. */
        @JvmStatic
        val isLoggedIn: Boolean get() = !instance.loginUser?.token.isNullOrEmpty()
        /**
         * Falls back to an empty string when there is no login user.
         */
        @JvmStatic
        val userId: String get() = instance.loginUser?.userId ?: ""
        @JvmStatic
        val currentLoginUser: LoginUser? get() = instance.loginUser

        /** Safely update disturbed flag on current account. */
        fun setDisturbed(disturb: Boolean) {
            // No-op when no account is loaded.
            instance.account?.isDisturbed = disturb
        }
    }

    fun setMainInfo(info: MainInfoResponse?) {
        // Null clears memory and the cache and posts no event.
        if (info == null) {
            mainInfo = null
            JsonCache.remove("main_info_cache")
            return
        }
        mainInfo = info
        JsonCache.put("main_info_cache", info)
        // A non-null value is persisted, its language list handed to HomeTabLoader, then announced
        // via MainInfoEvent.
        HomeTabLoader.saveLanguages(info.languageInfo)
        EventBusUtil.post(MainInfoEvent(info))
    }

    fun getMainInfo(callback: ValueCallback<MainInfoResponse?>) {
        val cached = mainInfo
        // A cached value is answered at once; otherwise the callback waits for the server fetch.
        if (cached == null) fetchMainInfo(callback) else callback.onValue(cached)
    }

    fun setAccount(acc: UserAccount?) {
        // Routes through updateAccount with no token, so a non-null account still triggers a chat
        // config fetch and a UserAccountEvent.
        updateAccount(null, acc)
    }

    fun setLoginUser(user: LoginUser?) {
        // Order: reset the price cache, swap user and token, persist, log in to IM, then post
        // UserInfoEvent with the same user, even when it is null.
        VideoChatPriceCache.instance.reset()
        loginUser = user
        ApiClient.token = user?.token
        JsonCache.put("user_info_cache", user)
        IMManager.login(IMManager.loginListener)
        EventBusUtil.post(UserInfoEvent(user))
    }

    /**
     * Replace the login user, carrying over the cached timSig, rtmToken and login
     * channel, and the cached token when the new one is empty.
     */
    fun updateLoginUser(user: LoginUser?) {
        mergeLoginUser(null, user)
    }

    fun getLoginUser(): LoginUser? = loginUser

    fun updateAccount(token: String?, account: UserAccount?) {
        // Clearing the account posts no event and fetches nothing.
        if (account == null) {
            this.account = null
            return
        }
        this.account = account
        // The event carries the given token, which is null when called from setAccount.
        fetchChatConfig()
        EventBusUtil.post(UserAccountEvent(token, account))
    }

    /** Starts a fetch of the chat config; true when a config is already known. */
    fun fetchChatConfig(): Boolean {
        val loginCallback: ValueCallback<ChatConfig?> = object : ValueCallback<ChatConfig?> {
            override fun onValue(result: ChatConfig?) {
                // A null result keeps the previous config; a new one is cached and AIAHelper
                // reloads from storage.
                if (result != null) {
                    chatConfig = result
                    JsonCache.put("chat_config_cache", result)
                    AIAHelper.getInstance().loadFromStorage()
                }
            }
        }
        ChatRepository.getChatConfig(loginCallback)
        return chatConfig != null
    }

    fun updateTimSig(timSig: String?) {
        // No-op without a login user; otherwise the whole user is rewritten to the cache.
        loginUser?.let {
            it.timSig = timSig
            JsonCache.put("user_info_cache", loginUser)
        }
    }

    fun updateRtmToken(token: String?) {
        // Same pattern as updateTimSig, for the RTM token.
        loginUser?.let {
            it.rtmToken = token
            JsonCache.put("user_info_cache", loginUser)
        }
    }

    fun logout() {
        // Clearing the user first drops ApiClient.token before the sign-outs below; the null
        // setAccount and setMainInfo calls clear state without posting their usual events.
        clearLoginUser()
        setAccount(null)
        setMainInfo(null)
        IMManager.logout()
        LiveManager.instance.clear()
        LoginManager.getInstance().logOut()
        FirebaseAuth.getInstance().signOut()
        EventBusUtil.post(LogoutEvent())
        UnreadCountManager.getInstance().reset()
        AIAHelper.getInstance().release()
        AIBHelper.getInstance().cancel()
        VideoChatPriceCache.instance.reset()
    }

    fun clearLoginUser() {
        loginUser = null
        ApiClient.token = null
        JsonCache.remove("user_info_cache")
    }

    fun fetchModuleConfig() {
        ChatRepository.getModuleConfigs(object : ValueCallback<ArrayList<ModuleConfig>?> {
            override fun onValue(result: ArrayList<ModuleConfig>?) {
                // A null or empty reply keeps the current tabs instead of clearing them.
                if (result.isNullOrEmpty()) return
                // Refilled in place in server order, then persisted so the next construction
                // restores it in init.
                tabNames.clear()
                result.forEach { tabNames.add(it.moduleKey) }

                JsonCache.put("module_config_cache", tabNames)
            }
        })
    }

    fun fetchMainInfo(callback: ValueCallback<MainInfoResponse?>? = null) {
        ChatRepository.fetchMainInfo(object : ValueCallback<MainInfoResponse?> {
            override fun onValue(result: MainInfoResponse?) {
                // Without a server reply, the cached main info or a MainInfoResponse(0) stands in.
                val info = result ?: getMainInfoOrDefault()
                // Only a status of 1 is stored and its account applied; the callback receives info
                // either way.
                if (info.status == 1) {
                    setMainInfo(info)
                    setAccount(info.userAccount)
                }
                callback?.onValue(info)
            }
        })
    }

    fun getAccountOrDefault(): UserAccount = account ?: UserAccount()

    fun getMainInfoOrDefault(): MainInfoResponse = mainInfo ?: MainInfoResponse(0)

    fun fetchUnitPrices() {
        // Skips the request once the price cache reports loaded; results reach the cache through
        // UnitPriceCallback.
        if (com.fendelix.chat.module.helper.VideoChatPriceCache.instance.getLoaded()
                .get()
        ) return
        ChatRepository.fetchUnitPrices(UnitPriceCallback)
    }

    // Carries the cached session fields over to the new user
    fun mergeLoginUser(token: String?, user: LoginUser?) {
        // A null user is ignored, leaving the current session untouched.
        if (user == null) return

        // timSig, rtmToken and loginChanel always come from the current user, while its token is
        // used only when the new user's token is empty.
        user.timSig = this.loginUser!!.timSig
        user.rtmToken = this.loginUser!!.rtmToken

        if (TextUtils.isEmpty(user.token)) {
            user.token = this.loginUser!!.token
        }

        user.loginChanel = this.loginUser!!.loginChanel
        // Persisted before the swap; LoginEvent carries the passed token, which is null when
        // reached from updateLoginUser.
        JsonCache.put("user_info_cache", user)
        loginUser = user
        ApiClient.token = user.token
        EventBusUtil.post(LoginEvent(token, user))
    }
}
