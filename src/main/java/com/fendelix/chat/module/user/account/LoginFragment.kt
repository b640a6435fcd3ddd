/*
 * Login screen that wires the close, Google, Facebook and account-login buttons to a presenter,
 * shows a policy sentence with two tappable links, and reacts to the presenter's progress and
 * result callbacks. The view binding is created in createContentView, and onViewCreated relies on
 * it already being set. Activity results reach this fragment and are passed on to the presenter.
 * On success, whether from the presenter or from the account dialog, navigationToHome runs first
 * and then the host activity is backed out of. Navigation depends on the "from" extra in the
 * hosting activity's intent.
 */
package com.fendelix.chat.module.user.account

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHomeActivity
import com.fendelix.chat.databinding.FragmentLoginBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils

class LoginFragment : BaseFragment<LoginPresenter>(), LoginView {

    /**
     * Assigned in createContentView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFragmentLoginBinding: FragmentLoginBinding

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            return LoginFragment().apply {
                arguments = bundle
            }
        }

        @JvmStatic
        fun createArgument(source: String?): Bundle {
            val args = Bundle()
            args.putString("from", source)
            return args
        }
    }

    override fun createPresenter(): LoginPresenter = LoginPresenterImpl(this)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 点击 logo 不做任何处理
        mFragmentLoginBinding.loginLogo.setOnClickListener { }

        mFragmentLoginBinding.loginClose.setOnClickListener { onClickClose() }
        mFragmentLoginBinding.btnGoogle.setOnClickListener { onClickGoogle() }
        mFragmentLoginBinding.btnFacebook.setOnClickListener { onClickFaceBook() }
        mFragmentLoginBinding.viewAccountLogin.setOnClickListener { onClickAccountLogin() }

        renderPolicy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on, unfiltered, so the presenter can match its own request codes. It
        // is skipped when the presenter is null.
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    private fun onClickClose() {
        activity?.onBackPressed()
    }

    private fun onClickGoogle() {
        mPresenter?.loginWithGoogle()
    }

    private fun onClickFaceBook() {
        mPresenter?.loginWithFacebook()
    }

    private fun onClickAccountLogin() {
        // Shown through childFragmentManager so the dialog belongs to this fragment. Its success
        // callback repeats onLoginSuccess's navigate-then-back order, but without the toast.
        val dialog = AccountLoginFragment()
        dialog.setCallback(object : AccountLoginFragment.LoginSuccessCallback {
            override fun onLoginSuccess() {
                navigationToHome()
                mActivity?.onBackPressed()
            }
        })
        dialog.show(childFragmentManager, "AccountLoginFragment")
    }

    private fun renderPolicy() {
        val pp = ResUtils.getString(R.string.general_privacy_policy)
        val tos = ResUtils.getString(R.string.general_terms_of_service)

        val policyText = ResUtils.getString(R.string.login_information)

        // 条款
        val span = SpannableString(policyText)

        // indexOf finds only the first occurrence and returns -1 when the label is missing. For
        // example, "Terms" found at index 27 gives the span range 27 to 32.
        val tosIndex = policyText.indexOf(tos)
        val ppIndex = policyText.indexOf(pp)

        if (tosIndex >= 0 && (tosIndex + tos.length) <= policyText.length) {
            span.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResUtils.getColor(R.color.color_6b19fa)
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    UiUtils.openUrl(context, "https://app.example/terms")
                }
            }, tosIndex, tosIndex + tos.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        if (ppIndex >= 0 && (ppIndex + pp.length) <= policyText.length) {
            span.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResUtils.getColor(R.color.color_6b19fa)
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    UiUtils.openUrl(context, "https://app.example/privacy")
                }
            }, ppIndex, ppIndex + pp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Without LinkMovementMethod the ClickableSpan onClick handlers never receive taps.
        mFragmentLoginBinding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        mFragmentLoginBinding.tvPolicy.text = span

    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mFragmentLoginBinding = FragmentLoginBinding.inflate(inflater, container, false)
        return mFragmentLoginBinding.root
    }

    override fun showProgress() {
        showProgress(ResUtils.getString(R.string.loading), false)
    }

    override fun hideProgress() {
        super.hideProgress()
    }

    override fun onLoginSuccess() {
        // The presenter may report after the fragment has detached, and a null mActivity means
        // there is no screen left to update.
        if (mActivity == null) return
        hideProgress()

        ToastUtil.showShort(context, R.string.login_success)

        navigationToHome()
        mActivity?.onBackPressed()
    }

    override fun onLoginFailed(msg: String?) {
        if (mActivity == null) return
        hideProgress()

        ToastUtil.showShort(context, msg)
    }

    /**
     * 跳转首页
     */
    private fun navigationToHome() {
        val intent = mActivity?.intent
        // Comes from the activity's intent, so a value put in this fragment's arguments by
        // createArgument is not what is read here.
        val source = intent?.extras?.getString("from")

        // 如果是从启动页进来的跳转连接
        if ("SplashActivity" == source && intent?.data?.scheme != null) {
            if ("alio" == intent.data?.scheme) {
                startActivity(Intent(Intent.ACTION_VIEW, intent.data))
            }
            return
        }
        // 跳转首页
        AlioHomeActivity.launch(requireContext(), null)
    }
}
