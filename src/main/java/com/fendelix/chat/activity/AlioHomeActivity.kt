package com.fendelix.chat.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.deeplink.DeepLinkRouter
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.UnreadChangedEvent
import com.fendelix.chat.app.event.UnreadCountManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.databinding.ActivityHomeBinding
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.helper.AIAHelper
import com.fendelix.chat.module.helper.AIBHelper
import com.fendelix.chat.module.helper.AnchorStateManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.ui.dialog.NotifySettingDialog
import com.fendelix.chat.module.ui.dialog.PromptDialog
import com.fendelix.chat.module.ui.dialog.TermsOfServiceDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen: one tab per key of UserCenter.tabNames in the bottom bar, and the router for the
 * alio.deep_link.action.* intents that AlioDeepLinkActivity sends here. Each opening counts towards the
 * notification prompt; the main info's prompt and the terms of service, until agreed, show over it.
 */
class AlioHomeActivity : AlioBaseActivity() {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var deepLinkRouter: DeepLinkRouter
    private var selectedKey = ""
    val bottomBarClickListeners = object : ArrayList<(String) -> Unit>() {
        // A tab's list is made when the tab first shows, after its tap: it hears the tab it shows on.
        override fun add(element: (String) -> Unit) = super.add(element).also { element(selectedKey) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        val purchaseViewModel = ViewModelProvider(this)[DirectPurchaseViewModel::class.java]
        purchaseViewModel.setUp(this, supportFragmentManager, "deep_link")
        deepLinkRouter = DeepLinkRouter(this, purchaseViewModel)

        binding.bottomBar.setItems(UserCenter.instance.tabNames) { index, key ->
            selectedKey = key
            showTab(index)
            bottomBarClickListeners.forEach { it(key) }
        }
        supportFragmentManager.beginTransaction().run {
            // Tabs restored with a recreated activity give way to the bar's new ones.
            supportFragmentManager.fragments.filter { it.id == R.id.fl_home }.forEach { remove(it) }
            binding.bottomBar.getFragments().forEach { add(R.id.fl_home, it).hide(it) }
            commitNow()
        }
        binding.bottomBar.select(0)
        updateUnreadBadge()
        EventBusUtil.register(this)

        AppSetup.initSdks(this)
        AnchorStateManager.bind(this)
        RewardCountDownManager.obtain().run { if (!isCounting()) startCountDown(SkuPlacement.FIRST_RECHARGE.value) }
        AIAHelper.getInstance().launchListener = { call ->
            AlioLiveActivity.receiveMock(this, call.userId, call.downloadedPath ?: call.videoUrl, call.mute)
        }
        AIBHelper.getInstance().setCallback { anchor -> AlioLiveActivity.autoCall(this, anchor) }
        deepLinkRouter.handleIntent(intent)

        val preferences = ConfigPreferences.getInstance()
        preferences.putInt("home_create_times", preferences.getInt("home_create_times") + 1)
        NotifySettingDialog.showIfNeeded(this)
        UserCenter.instance.getMainInfoOrDefault().promptConfig?.let { PromptDialog(this, it).showIfNeeded() }
        if (!preferences.getBoolean("agreed_to_terms_of_service")) {
            TermsOfServiceDialogFragment().show(supportFragmentManager)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deepLinkRouter.handleIntent(intent)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        binding.countDownView.unregisterView()
        AIAHelper.getInstance().launchListener = null
        AIBHelper.getInstance().setCallback(null)
        super.onDestroy()
    }

    private fun showTab(index: Int) {
        supportFragmentManager.beginTransaction().run {
            binding.bottomBar.getFragments().forEachIndexed { i, fragment ->
                if (i == index) show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                else hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                fragment.userVisibleHint = i == index
            }
            commitAllowingStateLoss()
        }
    }

    /** Shows the bottom bar's tab of key, as a tap on it does; a key with no tab leaves the home as it is. */
    fun selectTab(key: String) {
        val index = binding.bottomBar.indexOfKey(key)
        if (index >= 0) binding.bottomBar.select(index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadChanged(event: UnreadChangedEvent) {
        updateUnreadBadge()
    }

    private fun updateUnreadBadge() {
        val chatIndex = binding.bottomBar.indexOfKey("CHAT")
        if (chatIndex >= 0) {
            binding.bottomBar.setBadgeShow(chatIndex, UnreadCountManager.getInstance().totalCount)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, extras: Bundle?) {
            val intent = Intent(context, AlioHomeActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
