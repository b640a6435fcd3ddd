/*
 * Renders the signed-in user's profile page and routes its buttons to other screens, dialogs and
 * account actions. doRequest builds its result from the cached login user. It then makes blocking
 * calls to refresh the profile and balance, merges them into UserCenter under the token "mine",
 * and handleSuccessResponse passes the user to refreshView. Between onAttach and onDetach the
 * fragment listens on EventBus and reloads on login or account events. Events tagged "mine" come
 * from its own merges and are skipped, so they cannot cause a reload loop. binding is created in
 * createLoadedView, and onViewCreated and refreshView both depend on it.
 */
package com.fendelix.chat.module.user

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.LoginEvent
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.account.UserAccount
import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.databinding.FragmentMineBinding
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.LoadingFragment
import com.fendelix.chat.module.billing.bi.BillingRestore
import com.fendelix.chat.module.billing.coin.CoinStoreFragment
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.fendelix.chat.module.setting.SettingFragment
import com.fendelix.chat.module.ui.dialog.DoNotDisturbDialog
import com.fendelix.chat.module.user.account.AccountInfoFragment
import com.fendelix.chat.module.user.bill.BillingDetailFragment
import com.fendelix.chat.module.user.info.UserInfoEditFragment
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.DateUtil
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心
 */
class MineFragment : LoadingFragment<FragmentContract>() {

    /**
     * Assigned in createLoadedView; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMineBinding

    /**
     * The coin store opens inside this fragment's child fragment manager rather than as a new host
     * screen.
     */
    private fun onClickCoinStore() {
        CoinStoreFragment.newInstance().show(childFragmentManager)
    }

    /**
     * Reached both from the edit icon and from tapping the avatar, which refreshView wires up.
     */
    private fun onClickEdit() {
        AlioHostActivity.launch(
            context,
            AlioHostActivity.EDIT_TYPE,
            UserInfoEditFragment.createArgument()
        )
    }

    private fun onClickFreeCoins() {
        AlioHostActivity.launch(
            requireContext(),
            AlioHostActivity.FREE_COINS,
            FreeCoinsFragment.createBundle()
        )
    }

    private fun onClickPaymentHistory() {
        AlioHostActivity.launch(
            requireContext(),
            AlioHostActivity.BILLING_HISTORY_TYPE,
            BillingDetailFragment.createBundle()
        )
    }

    /**
     * All three restore checks are fired back to back, and the progress is hidden by a fixed 2000
     * ms timer, not when the checks report back.
     */
    private fun onClickRestorePurchase() {
        showProgress("Restore Purchases", false)
        BillingRestore.instance.checkSubPurchases()
        BillingRestore.instance.checkInAppPurchases()
        BillingRestore.instance.retryPendingOrders()
        sendUiRunnable({
            hideProgress()
        }, 2000)
    }

    private fun onClickSetting() {
        AlioHostActivity.launch(
            requireContext(),
            AlioHostActivity.SETTING_TYPE,
            SettingFragment.createBundle()
        )
    }

    /**
     * The dialog gets an empty argument bundle and the tag "AccountInfoDialog" in the child
     * fragment manager.
     */
    private fun onClickUserAccount() {
        val childFragment = AccountInfoFragment()
        val args = Bundle()
        childFragment.arguments = args
        childFragment.show(childFragmentManager, "AccountInfoDialog")
    }

    private fun onClickVip() {
        // "unique_logo" is passed to the subscription screen as its entry argument.
        VipSubActivity.launch(requireContext(), "unique_logo")
    }

    /**
     * The switch mirrors the disturbed flag. Turning it on first needs confirmation in
     * DoNotDisturbDialog, while turning it off calls the server directly. In both branches the
     * switch and UserCenter change only when the callback reports true, so a failed request leaves
     * the state untouched.
     */
    private fun onClickedNotDisturb() {
        if (!binding.btnSwitch.isChecked) {
            val dialog = DoNotDisturbDialog(requireContext())
            dialog.setListener(object : DoNotDisturbDialog.DoNotDisturbListener {
                override fun onConfirm(view: View) {
                    showProgress("", false)
                    ChatRepository.setOnlineStatus(
                        true,
                        object : ValueCallback<Boolean> {
                            override fun onValue(aBoolean: Boolean) {
                                hideProgress()
                                if (aBoolean) {
                                    // toggle() flips the current state, which is correct here
                                    // because this branch only runs while the switch is unchecked.
                                    binding.btnSwitch.toggle()
                                    UserCenter.setDisturbed(true)
                                }
                            }
                        }
                    )
                }
            })
            dialog.show()
        } else {
            showProgress("", false)
            ChatRepository.setOnlineStatus(false, object : ValueCallback<Boolean> {
                override fun onValue(aBoolean: Boolean) {
                    hideProgress()
                    if (aBoolean) {
                        binding.btnSwitch.toggle()
                        UserCenter.setDisturbed(false)
                    }
                }
            })
        }
    }

    /**
     * The VIP state, balance and disturbed flag come from UserStatus, not from user, so they show
     * whatever doRequest's balance update stored.
     */
    private fun refreshView(user: LoginUser) {
        binding.tvCoins.text = ResUtils.formatString(
            R.string.coins_gem_value, UserStatus.gemsBalance2
        )

        if (UserStatus.isVip2) {
            // vipExpired is treated as seconds: for example, 1,700,000,000 becomes
            // 1,700,000,000,000 ms. The 1000L keeps that product in Long range.
            val expired = UserStatus.account.vipExpired
            // 设置VIP图标的框
            binding.tvVip.text = String.format(
                getString(R.string.vip_expire_on), DateUtil.formatMillis(
                    expired * 1000L, null
                )
            )
            binding.tvVip.setTextColor(Color.parseColor("#D4830C"))
            binding.llVipContainer.setBackgroundResource(R.drawable.mine_page_vip_bg)
            binding.headBottom.setBackgroundResource(R.drawable.mine_page_head_bg_hd)
            binding.ivVipArrow.setImageResource(R.drawable.ic_vip_go_arrow_hd)
            (binding.userHead.hierarchy as GenericDraweeHierarchy).apply {
                // Both branches give the avatar a circle with a 1 dp border; only the colour
                // differs, gold for VIP and white otherwise.
                roundingParams = RoundingParams.asCircle().apply {
                    setBorderWidth(ResUtils.dp(1.0f).toFloat())
                    setBorderColor(Color.parseColor("#FFDB20"))
                }
            }
            // 显示VIP图标
            binding.ivVip.visibility = View.VISIBLE
        } else {
            // 设置非VIP图标的框
            binding.tvVip.text = ResUtils.getString(R.string.mineItem5SP)
            binding.tvVip.setTextColor(Color.parseColor("#6B6B6B"))
            binding.llVipContainer.setBackgroundResource(R.drawable.mine_page_not_vip_bg)
            binding.headBottom.setBackgroundResource(R.drawable.mine_page_head_bg)
            binding.ivVipArrow.setImageResource(R.drawable.ic_vip_go_arrow)
            (binding.userHead.hierarchy as GenericDraweeHierarchy).apply {
                roundingParams = RoundingParams.asCircle().apply {
                    setBorderWidth(ResUtils.dp(1.0f).toFloat())
                    setBorderColor(Color.parseColor("#FFFFFF"))
                }
            }
            // 隐藏VIP图标
            binding.ivVip.visibility = View.GONE
        }

        binding.userHead.setOnClickListener { onClickEdit() }
        // With an empty avatar, neither the head image nor the blurred backdrop is reset, so any
        // earlier image stays visible.
        if (!TextUtils.isEmpty(user.avatar)) {
            binding.userHead.setImageURI(user.avatar)
            // 模糊图片
            ChatUtils.loadBlurredImage(binding.topBlur, user.avatar, 25, 5)
        }
        binding.userName.text = user.userName
        // INVISIBLE rather than GONE keeps the country's space, so the neighbouring views do not
        // shift.
        if (TextUtils.isEmpty(user.country)) {
            binding.userCountry.visibility = View.INVISIBLE
        } else {
            binding.userCountry.visibility = View.VISIBLE
            binding.userCountry.text = user.country
        }

        // Gender 2 gets the female icon and 1 the male icon; any other value keeps whatever
        // drawable the age view already had.
        val gender = user.gender
        if (gender == 2) {
            UiUtils.setLeftDrawable(binding.userAge, R.drawable.female_switch)
        } else if (gender == 1) {
            UiUtils.setLeftDrawable(binding.userAge, R.drawable.male_switch)
        }

        // A null birthday leaves the previous age text in place.
        if (user.birthday != null) {
            val age = DateUtil.getAge(user.birthday)
            binding.userAge.text = age.toString()
        }

        // The switch is set from the account flag without raising a change event, unlike the
        // toggle() calls in onClickedNotDisturb.
        binding.btnSwitch.setCheckedImmediatelyNoEvent(
            UserStatus.account.isDisturbed
        )
    }

    override fun createLoadedView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The result starts as a success holding the cached user and is never marked as an error. A
     * failed or partial server refresh therefore still renders the local data.
     */
    override fun doRequest(): ApiResponse<LoginUser> {
        val response: ApiResponse<LoginUser> = ApiResponse()
        val loginUser = UserCenter.currentLoginUser
        response.data = loginUser
        response.setError(false)

        try {
            // 尝试获取服务器数据并更新
            val body = ApiClient.getRetrofit().create(AccountApi::class.java)
                .fetchUserProfile(UserCenter.userId).execute().body()!!
            // The server profile replaces the cached one only when handleApiResponse returns
            // false.
            if (!ApiResponseHandler.handleApiResponse<LoginUser>(body)) {
                // The "mine" token marks the merge's events, so this fragment's own subscribers
                // ignore them instead of reloading again.
                UserCenter.instance.mergeLoginUser("mine", body.data)
                response.data = body.data
            }

            val body2 = ApiClient.getRetrofit()
                .create(AccountApi::class.java)
                .fetchBalanceCall().execute()
                .body()!!

            if (!ApiResponseHandler.handleApiResponse<UserAccount>(body2)) {
                UserCenter.instance.updateAccount("mine", body2.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

    /**
     * A null response or non-LoginUser data makes this cast throw; doRequest always supplies a
     * LoginUser unless the cached user is null.
     */
    override fun handleSuccessResponse(response: ApiResponse<*>?) {
        refreshView(response?.data as LoginUser)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration lasts from attach to detach, so events can arrive before the view or
        // binding exists.
        EventBusUtil.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfo(event: LoginEvent) {
        // Changes made by other screens trigger a reload without the loading view; changes tagged
        // "mine" came from doRequest and are skipped.
        if (!TextUtils.equals(event.token, "mine")) {
            refreshDataWithoutLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChanged(event: UserAccountEvent) {
        // Same token rule as onUpdateUserInfo, applied to balance and account changes.
        if (!TextUtils.equals(event.token, "mine")) {
            refreshDataWithoutLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiUtils.addStatusBarPadding(binding.space)

        binding.llVipContainer.setOnClickListener { onClickVip() }
        binding.clCoinStore.setOnClickListener { onClickCoinStore() }
        binding.ivEdit.setOnClickListener { onClickEdit() }
        binding.llAccountInfo.setOnClickListener { onClickUserAccount() }
        binding.llFreeCoins.setOnClickListener { onClickFreeCoins() }
        binding.llPaymentHistory.setOnClickListener { onClickPaymentHistory() }
        binding.llRestorePurchase.setOnClickListener { onClickRestorePurchase() }
        binding.llSetting.setOnClickListener { onClickSetting() }
        // The do-not-disturb action hangs off btnClick, not the switch itself, so the switch
        // changes only through onClickedNotDisturb.
        binding.btnClick.setOnClickListener { onClickedNotDisturb() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

}
