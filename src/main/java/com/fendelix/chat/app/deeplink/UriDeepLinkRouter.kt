package com.fendelix.chat.app.deeplink

import android.net.Uri
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.activity.AlioConversationActivity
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

class UriDeepLinkRouter(
    private val baseActivity: AlioBaseActivity,
    private val source: String,
    private val purchaseViewModel: DirectPurchaseViewModel?,
) {

    /**
     * Returns false for a null string or an unrecognized prefix. Every matched route returns true,
     * even when it does nothing, such as a conversation link while IM is logged out.
     */
    fun handleUri(uri: String?): Boolean {
        uri ?: return false
        val parsedUri = Uri.parse(uri)
        when (parsedUri.scheme + "://" + parsedUri.authority) {
            "alio://subscription" -> {
                VipSubActivity.launch(baseActivity, "deep_link")
            }

            "alio://search" -> {
                val key = parsedUri.getQueryParameter("key")
                AlioHostActivity.launch(baseActivity,
                    AlioHostActivity.SEARCH_TYPE,
                    SearchFragment.createArguments(key))
            }

            "alio://recharge" -> {
                val productId = parsedUri.getQueryParameter("productId")
                // Only productId is named, so the store's other arguments keep their defaults,
                // including its source.
                BottomCoinStoreFragment.newInstance(productId = productId)
                    .show(baseActivity.supportFragmentManager)
            }


            "alio://direct_recharge" -> {
                baseActivity.showProgress(false)
                val productId = parsedUri.getQueryParameter("productId")
                // With a null view model the ?. call skips the purchase after the progress is
                // shown.
                purchaseViewModel?.onSkuItemClick(baseActivity, productId, null)
            }

            "alio://first_recharge" -> {
                // A running reward countdown takes priority over the plain coin store.
                val works = RewardCountDownManager.obtain().isCounting()
                if (works) {
                    RewardCountDownManager.obtain().jumpToRecharge(baseActivity)
                } else {
                    // Opened with all default arguments, so no product is passed.
                    BottomCoinStoreFragment.newInstance()
                        .show(baseActivity.supportFragmentManager)
                }
            }

            "alio://view_anchor_detail" -> {
                val id = parsedUri.getQueryParameter("id")
                AlioHostActivity.launch(baseActivity,
                    AlioHostActivity.ANCHOR_DETAIL_TYPE,
                    DetailFragment.createBundle(id))
            }

            "alio://conversation" -> {
                // Checked once with no wait; if IM is not logged in the link is ignored but still
                // counted as handled.
                if (IMManager.isLoggedIn()) {
                    val targetId = parsedUri.getQueryParameter("targetId")
                    val title = parsedUri.getQueryParameter("title")
                    val greet = parsedUri.getQueryParameter("greet")
                    // Named uri2 because uri is the method parameter.
                    val uri2 = AlioConversationActivity.buildUri(targetId, title, greet)
                    AlioConversationActivity.startConversation(baseActivity, uri2)
                }
            }

            "alio://make_call" -> {
                val callerId = parsedUri.getQueryParameter("callerId")
                AlioLiveActivity.makeCall(baseActivity, callerId)
            }

            "alio://receive_call" -> {
                val callerId = parsedUri.getQueryParameter("callerId")
                AlioLiveActivity.receiveCall(baseActivity, callerId)
            }

            "alio://auto_call" -> {
                val callerId = parsedUri.getQueryParameter("callerId")
                AlioLiveActivity.autoCall(baseActivity, callerId)
            }

            "alio://receive_mock" -> {
                val callerId = parsedUri.getQueryParameter("callerId")
                val url = parsedUri.getQueryParameter("url")
                val mute = parsedUri.getQueryParameter("mute")
                // Only the exact string "1" mutes; any other value or a missing parameter gives
                // false.
                AlioLiveActivity.receiveMock(baseActivity, callerId, url, mute == "1")
            }

            "alio://browser" -> {
                val url = parsedUri.getQueryParameter("url")
                val title = parsedUri.getQueryParameter("title")
                AlioHostActivity.launch(baseActivity,
                    AlioHostActivity.BROWSE_TYPE,
                    BrowseFragment.createArguments(url, title))
            }

            "alio://check_update" -> {
                UpgradeHelper.checkUpdate(baseActivity)
            }

            "alio://open" -> {

            }

            "alio://login" -> {
                // Passes the constructor's source into the login arguments, so the tag depends on
                // who built the router.
                AlioLoginActivity.launch(baseActivity, null, LoginFragment.createArgument(source))
            }

            "alio://exit" -> {
                // Ends the process immediately, so this route never returns.
                exitProcess(0)
            }

            "alio://logout" -> {
                // Logs out before launching login, so the login screen opens with the user already
                // signed out.
                UserCenter.instance.logout()
                AlioLoginActivity.launch(baseActivity,
                    null, LoginFragment.createArgument(source))
            }

            "alio://share" -> {
                val title = parsedUri.getQueryParameter("title")
                val content = parsedUri.getQueryParameter("content")
                ChatUtils.shareText(baseActivity, title, content, null)
            }

            "alio://reward" -> {
                val count = parsedUri.getQueryParameter("count")
                // "25" becomes 25, while a non-numeric or missing count becomes null and is passed
                // to the dialog as null.
                RewardCoinsDialog.show(count?.toLongOrNull(), baseActivity)
            }

            "alio://customer_service" -> {
                // Progress stays visible until the SDK's init callback runs, which hides it and
                // then opens the support chat.
                baseActivity.showProgress(false)
                AiHelpSdk.getInstance().init(
                    baseActivity,
                    UserCenter.userId,
                    UserCenter.currentLoginUser?.userName,
                    object : ValueCallback<Any?> {
                        override fun onValue(value: Any?) {
                            baseActivity.hideProgress()
                            AiHelpSdk.getInstance().openSupportChat()
                        }

                    },
                )
            }

            "alio://open_third_part" -> {
                // This local uri shadows the method parameter inside the branch; it holds the
                // decoded query value, not the whole link.
                val uri = parsedUri.getQueryParameter("uri")
                UiUtils.openUrl(baseActivity, uri)
            }

            else -> {
                return false
            }
        }
        return true
    }

}
