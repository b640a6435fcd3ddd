/*
 * Decides where the app goes at startup. onCreate refreshes module config, then either checks an
 * existing session through fetchMainInfo or tries a silent password login from a link parsed out
 * of clipboard text, falling back to the login screen. A passing account check runs skipToHome,
 * which tries an incoming alio deep link first, then a push-notification payload, and only then
 * opens the home screen. The splash finishes itself whenever it hands off to another screen or
 * rejects the account, so it is not left behind.
 */
package com.fendelix.chat.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.deeplink.DeepLinkManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.databinding.ActivitySplashBinding
import com.fendelix.chat.module.user.account.LoginFragment
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class AlioSplashActivity : AlioBaseActivity() {
    /**
     * Stays null until onCreate inflates the layout, which is why onStart and onStop check it
     * before touching the shimmer view.
     */
    var activitySplashBinding: ActivitySplashBinding? = null
    /**
     * Branches on the account's main-info status: only status 1 continues to skipToHome; any other
     * value shows the login_locked toast and closes the splash without opening another screen.
     */
    private fun fetchMainInfo() {
        UserCenter.instance.fetchMainInfo(object : ValueCallback<MainInfoResponse?> {
            override fun onValue(value: MainInfoResponse?) {
                if (value!!.status == 1) {
                    skipToHome()
                } else {
                    ToastUtil.showShort(AppSetup.getContext(), R.string.login_locked)
                    finish()
                }
            }
        })
    }

    /**
     * Return true if a deeplink is handled.
     */
    private fun handleDeeplink(): Boolean {
        // Only an ACTION_VIEW launch whose URI scheme equals SCHEME counts; the same URI is
        // re-sent as a new ACTION_VIEW intent, so whichever activity resolves that URI handles it.
        if (Intent.ACTION_VIEW == intent?.action) {
            val scheme = intent?.data?.scheme
            if (DeepLinkManager.SCHEME == scheme) {
                startActivity(Intent(Intent.ACTION_VIEW, intent.data))
                return true
            }
        }
        return false
    }

    private fun handleFCMNotificationIntent(): Boolean {
        if (Intent.ACTION_MAIN == intent?.action) {
            if (intent.extras != null) {
                val uri = intent.extras!!.getString("uri")
                if (uri != null && uri.startsWith(DeepLinkManager.SCHEME)) {
                    val refactoredLink = Uri.parse(uri).buildUpon()
                    startActivity(Intent(Intent.ACTION_VIEW, refactoredLink.build()))
                    return true
                } else {
                    // With no such URI, a brace-wrapped "ext" JSON is read: for
                    // {"entity":{"sender":"u1","nickName":""}} the empty nickname falls back to
                    // "u1" and a conversation with u1 opens. Any JSON error is printed and false
                    // is returned, so skipToHome goes on to the home screen.
                    val extString = if (intent.extras != null) intent.extras!!.getString("ext") else null
                    if (extString != null && extString.startsWith("{") && extString.endsWith("}")) {
                        try {
                            val ext = JSONObject(extString)
                            val entity = ext.optJSONObject("entity")
                            val sender = entity.optString("sender")
                            var nickName = entity.optString("nickName")
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = sender
                            }
                            val uri2 = AlioConversationActivity.buildUri(sender, nickName)
                            startActivity(Intent(Intent.ACTION_VIEW, uri2))
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the main thread. A false
     * result from handleApiResponse counts as success: the returned user is stored, then the same
     * status check as an existing session runs. A true result or any error goes to the login
     * screen.
     */
    private fun loginWithPwd(account: String?, password: String?, callCode: String?) {
        ApiClient.getRetrofit().create(AccountApi::class.java)
                .login(account, password, callCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(object : Consumer<ApiResponse<LoginUser>> {
                    override fun accept(value: ApiResponse<LoginUser>) {
                        if (!ApiResponseHandler.handleApiResponse(value)) {
                            val loginUser = value.data
                            UserCenter.instance.setLoginUser(loginUser)
                            fetchMainInfo()
                        } else {
                            skipToLogin()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        skipToLogin()
                    }
                })
    }

    private fun skipToHome() {
        // Both handlers read this activity's own launch intent, and each successful branch
        // finishes the splash right after starting its target.
        if (handleDeeplink()) {
            finish()
            return
        }
        if (handleFCMNotificationIntent()) {
            finish()
            return
        }
        AlioHomeActivity.launch(this, null)
        finish()
    }

    private fun skipToLogin() {
        // The launch intent's data URI is forwarded, so a deep link that started the app reaches
        // the login screen too.
        AlioLoginActivity.launch(this, intent.data, LoginFragment.createArgument("SplashActivity"))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setImmersiveMode(this)
        activitySplashBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // Module config is refetched on every launch, whichever login branch follows.
        val userCenter = UserCenter.instance
        //reload module config
        userCenter.fetchModuleConfig()

        //already login
        if (UserCenter.isLoggedIn) {
            // An existing session skips the clipboard entirely.
            fetchMainInfo()
            return
        }

        //get clipboard text
        val clipboardText = ChatUtils.getClipboardText(applicationContext)
        // The Triple's parts go to loginWithPwd by position as account, password and call code; a
        // null result, meaning no parsable link, opens the login screen.
        val pair: Triple<String, String, String>? = ChatUtils.parseTransferLink(clipboardText)
        if (pair != null) {
            loginWithPwd(pair.first, pair.second, pair.third)
        } else {
            skipToLogin()
        }
    }

    /**
     * The shimmer starts here and stops in onStop, so it only runs while the splash is visible.
     */
    override fun onStart() {
        super.onStart()
        if (activitySplashBinding != null) {
            activitySplashBinding!!.sfl?.startShimmer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (activitySplashBinding != null) {
            activitySplashBinding!!.sfl?.stopShimmer()
        }
    }
}
