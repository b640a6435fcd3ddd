/*
 * Maps an incoming Intent's action string to one app screen, dialog or SDK call, each launched
 * from the home activity the router is built with. handleIntent is the single entry point. It
 * reads that action's extras by key, starts the matching activity, fragment or helper, and reports
 * whether the action was recognized. The optional purchase view model is used only by the
 * direct-recharge action. A main-thread Handler delays opening a chat so the IM login has time to
 * finish.
 */
package com.fendelix.chat.app.deeplink

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.fendelix.chat.activity.AlioConversationActivity
import com.fendelix.chat.activity.AlioHomeActivity
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.activity.AlioLoginActivity
import com.fendelix.chat.app.sdks.AiHelpSdk
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.module.helper.UpgradeHelper
import com.fendelix.chat.module.home.BrowseFragment
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.search.SearchFragment
import com.fendelix.chat.module.ui.dialog.RewardCoinsDialog
import com.fendelix.chat.module.user.account.LoginFragment
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.ChatUtils
import kotlin.system.exitProcess

/**
 * homeActivity supplies the context, fragment manager, progress UI and tab switching for every
 * branch; with a null purchaseViewModel the direct-recharge branch only calls showProgress.
 */
class DeepLinkRouter(
    private val homeActivity: AlioHomeActivity,
    private val purchaseViewModel: DirectPurchaseViewModel? = null,
) {
    /**
     * Bound to the main looper, so the delayed chat launch runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns false when the intent or its action is null (a null action falls to the else branch)
     * or the action is unknown. Every recognized action returns true, even when its work is
     * skipped later, such as a chat link dropped because IM login never finished.
     */
    fun handleIntent(intent: Intent?): Boolean {
        when (intent?.action) {
            "alio.deep_link.action.subscription" -> {
                VipSubActivity.launch(homeActivity, "deep_link")
            }

            "alio.deep_link.action.search" -> {
                val key = intent.getStringExtra("key")
                AlioHostActivity.launch(homeActivity,
                    AlioHostActivity.SEARCH_TYPE,
                    SearchFragment.createArguments(key))
            }

            "alio.deep_link.action.recharge" -> {
                val productId = intent.getStringExtra("productId")
                // productId is null when the extra is absent, and is passed on as is alongside the
                // "deep_link" source tag.
                BottomCoinStoreFragment.newInstance("deep_link", productId)
                    .show(homeActivity.supportFragmentManager)
            }


            "alio.deep_link.action.direct_recharge" -> {
                homeActivity.showProgress(false)
                val productId = intent.getStringExtra("productId")
                // With a null view model the ?. call skips the purchase.
                purchaseViewModel?.onSkuItemClick(homeActivity,
                    productId,
                    null)
            }

            "alio.deep_link.action.first_recharge" -> {
                // While the reward countdown is running the user goes to its recharge flow;
                // otherwise the coin store opens with only the source argument.
                val works = RewardCountDownManager.obtain().isCounting()
                if (works) {
                    RewardCountDownManager.obtain().jumpToRecharge(homeActivity)
                } else {
                    BottomCoinStoreFragment.newInstance("deep_link")
                        .show(homeActivity.supportFragmentManager)
                }
            }

            "alio.deep_link.action.view_anchor_detail" -> {
                val id = intent.getStringExtra("id")
                AlioHostActivity.launch(homeActivity,
                    AlioHostActivity.ANCHOR_DETAIL_TYPE,
                    DetailFragment.createBundle(id))
            }

            "alio.deep_link.action.message_chat" -> {
                // Waits longer when the IM login is not done yet, then checks it again
                handler.postDelayed({
                    // Login state is read twice: once when posting, to pick the delay (50 ms if
                    // already logged in, 2000 ms if not), and again here. If login still has not
                    // finished after 2 s, the chat link is dropped with no message.
                    if (!IMManager.isLoggedIn()) return@postDelayed
                    // Extras are read from the captured intent only when the delayed block runs,
                    // not when the action is handled.
                    val targetId = intent.getStringExtra("targetId")
                    val title = intent.getStringExtra("title")
                    val greet = intent.getStringExtra("greet")
                    val uri = AlioConversationActivity.buildUri(targetId, title, greet)
                    AlioConversationActivity.startConversation(homeActivity, uri)
                }, if (IMManager.isLoggedIn()) 50L else 2 * 1000L)
            }

            "alio.deep_link.action.make_call" -> {
                val callerId = intent.getStringExtra("callerId")
                AlioLiveActivity.makeCall(homeActivity, callerId)
            }

            "alio.deep_link.action.receive_call" -> {
                val callerId = intent.getStringExtra("callerId")
                AlioLiveActivity.receiveCall(homeActivity, callerId)
            }

            "alio.deep_link.action.auto_call" -> {
                val callerId = intent.getStringExtra("callerId")
                AlioLiveActivity.autoCall(homeActivity, callerId)
            }

            "alio.deep_link.action.receive_mock" -> {
                val callerId = intent.getStringExtra("callerId")
                val url = intent.getStringExtra("url")
                val mute = intent.getStringExtra("mute")
                // Only the exact string "1" mutes; "0", "true" or a missing extra all give false.
                AlioLiveActivity.receiveMock(homeActivity, callerId, url, mute == "1")
            }

            "alio.deep_link.action.browser" -> {
                val url = intent.getStringExtra("url")
                val title = intent.getStringExtra("title")
                AlioHostActivity.launch(homeActivity,
                    AlioHostActivity.BROWSE_TYPE,
                    BrowseFragment.createArguments(url, title))
            }

            "alio.deep_link.action.check_update" -> {
                UpgradeHelper.checkUpdate(homeActivity)
            }

            "alio.deep_link.action.open_app" -> {

            }

            "alio.deep_link.action.close_app" -> {
                // Ends the process at once, so the return true below is never reached for this
                // action.
                exitProcess(0)
            }

            "alio.deep_link.action.login" -> {
                AlioLoginActivity.launch(homeActivity,
                    null, LoginFragment.createArgument("AppDeepLinkRouter"))
            }

            "alio.deep_link.action.logout" -> {
                // Runs before the login launch, so the login screen opens after the user is
                // already logged out.
                UserCenter.instance.logout()
                AlioLoginActivity.launch(homeActivity,
                    null, LoginFragment.createArgument("AppDeepLinkRouter"))
            }

            "alio.deep_link.action.share" -> {
                val title = intent.getStringExtra("title")
                val content = intent.getStringExtra("content")
                ChatUtils.shareText(homeActivity, title, content, null)
            }

            "alio.deep_link.action.customer_service" -> {
                // The progress stays up until the init callback below runs. That callback ignores
                // its value, hides the progress and opens the support chat.
                homeActivity.showProgress(false)
                AiHelpSdk.getInstance().init(
                    homeActivity,
                    UserCenter.userId,
                    UserCenter.currentLoginUser?.userName,
                    object : ValueCallback<Any?> {
                        override fun onValue(value: Any?) {
                            homeActivity.hideProgress()
                            AiHelpSdk.getInstance().openSupportChat()
                        }
                    },
                )
            }

            "alio.deep_link.action.view_messages" -> {
                // Switches a tab inside the existing home activity rather than starting a new
                // screen.
                homeActivity.selectTab("CHAT")
            }

            "alio.deep_link.action.view_discover" -> {
                val page = intent.getStringExtra("page")
                homeActivity.selectTab("DISCOVER")
            }

            "alio.deep_link.action.reward" -> {
                val count = intent.getStringExtra("count")
                // toLongOrNull turns "25" into 25, and turns "abc" or a missing count into null;
                // the result is handed to the dialog unchanged.
                RewardCoinsDialog.show(count?.toLongOrNull(), homeActivity)
            }

            "alio.deep_link.action.open_third_part" -> {
                val uri = intent.getStringExtra("uri")
                UiUtils.openUrl(homeActivity, uri)
            }

            else -> {
                return false
            }
        }
        return true
    }
}
