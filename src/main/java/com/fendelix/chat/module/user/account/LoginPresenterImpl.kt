/*
 * Runs the whole login flow. It signs in with Facebook or Google, exchanges that credential for a
 * Firebase user, and sends a fresh Firebase ID token to the backend. It then submits the stored
 * install referrer and loads main info. Both sign-in flows depend on the host forwarding
 * onActivityResult: Google results come back under RC_SIGN_IN_GOOGLE, and every other request code
 * goes to the Facebook CallbackManager. Each path ends in exactly one onLoginSuccess or
 * onLoginFailed call on the view.
 */
package com.fendelix.chat.module.user.account

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginPresenterImpl(private val view: LoginView) : LoginPresenter {

    /**
     * Set only in init from the viewer. If the viewer is neither a Fragment nor an
     * AppCompatActivity, it stays null and the `!!` below throws during construction.
     */
    private var context: Context? = null

    private val googleSignInClient: GoogleSignInClient
    private val firebaseAuth: FirebaseAuth
    private val callbackManager: CallbackManager

    init {
        val viewer = view.getViewer()
        when (viewer) {
            is Fragment -> context = viewer.context
            is AppCompatActivity -> context = viewer
        }

        // Requesting an ID token with the web client id fills in GoogleSignInAccount.idToken,
        // which firebaseAuthWithGoogle needs to build the Firebase credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context!!.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(context!!, gso)
        firebaseAuth = FirebaseAuth.getInstance()

        callbackManager = CallbackManager.Factory.create()
        // Clears any current Facebook access token before the callback is registered, so every
        // Facebook attempt goes through a new login result.
        LoginManager.getInstance().logOut()
        // These callbacks fire only when onActivityResult passes a non-Google request code to
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(loginResult: LoginResult) {
                LogHelper.debug(TAG, "facebook:onSuccess:$loginResult")
                signInWithFacebookToken(loginResult.accessToken)
            }

            override fun onCancel() {
                view.onLoginFailed(context!!.getString(R.string.login_canceled))
            }

            override fun onError(error: FacebookException) {
                LogHelper.debug(TAG, "facebook:onError", error)
                view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
            }
        })
    }

    /**
     * 使用已登录的Facebook账号授权给Firebase
     */
    private fun signInWithFacebookToken(accessToken: AccessToken) {
        view.showProgress()
        // Exchanges the Facebook access token for a Firebase credential. The same Facebook token
        // is reused below to build the photo URL.
        val credential = FacebookAuthProvider.getCredential(accessToken.token)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    LogHelper.debug(TAG, "signInWithCredential:success")
                    val user = firebaseAuth.currentUser
                    // Passing true forces a refresh, so the backend receives a newly issued
                    // Firebase ID token instead of a cached one.
                    user!!.getIdToken(true).addOnCompleteListener { task1: Task<GetTokenResult> ->
                        if (task1.isSuccessful) {
                            // The photo URL gets a size and the Facebook token appended. For
                            // example, a photoUrl of ".../picture" becomes
                            // ".../picture?height=500&access_token=<token>".
                            loginToServer(
                                user.uid, task1.result!!.token, user.displayName,
                                user.phoneNumber, String.format(
                                    "%s?height=500&access_token=%s", user.photoUrl.toString(),
                                    accessToken.token
                                ),
                                user.email, "facebook"
                            )
                        } else {
                            view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
                        }
                    }
                } else {
                    // Passes Firebase's own error message straight to the view, unlike the
                    // token-refresh failure, which shows a localized retry string.
                    view.onLoginFailed(task.exception!!.message)
                }
            }
    }


    /**
     * 使用已登录的Google账号授权给Firebase
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        view.showProgress()
        LogHelper.debug(TAG, "firebaseAuthWithGoogle:" + acct!!.id)
        // Google sign-in uses only the ID token, so no access token is given.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = firebaseAuth.currentUser
                    user!!.getIdToken(true).addOnCompleteListener { task1: Task<GetTokenResult> ->
                        if (task1.isSuccessful) {
                            // Same server login as the Facebook path, except the photo URL is sent
                            // unchanged and the provider tag is "google".
                            loginToServer(
                                user.uid, task1.result!!.token, user.displayName,
                                user.phoneNumber, "${user.photoUrl}", user.email, "google"
                            )
                        } else {
                            view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
                        }
                    }

                } else {
                    view.onLoginFailed(task.exception!!.message)
                }
            }
    }

    /**
     * 调用后台接口，授权登录
     */
    private fun loginToServer(
        uid: String?, token: String?, displayName: String?,
        phone: String?, photoUrl: String?, email: String?, provider: String?
    ) {
        // Sends the Firebase uid and ID token, the profile fields, two null arguments and the
        // provider tag. The request runs on the io scheduler and delivers results on the main
        // thread. It is converted through the view's bindAutoDispose, which must not return null.
        ApiClient.getRetrofit().create(AccountApi::class.java)
            .authenticate(uid, token, displayName, phone, photoUrl, email, null, null, provider)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(view.bindAutoDispose<ApiResponse<LoginUser>>()!!)
            .subscribe(
                object : Consumer<ApiResponse<LoginUser>> {

                    override fun accept(apiResponse: ApiResponse<LoginUser>) {
                        // The login fails if handleApiResponse returns true or if no user data
                        // came back. In either case the server's msg is shown.
                        if (ApiResponseHandler.handleApiResponse(apiResponse) || apiResponse.data == null) {
                            view.onLoginFailed(apiResponse.msg)
                        } else {
                            // The logged-in user is stored before the referral and main-info calls
                            // start, and those calls run only after this succeeds.
                            UserCenter.instance.setLoginUser(apiResponse.data!!)
                            loadInstallReferrerInfo()
                        }
                    }
                },
                object : Consumer<Throwable> {

                    override fun accept(t: Throwable) {
                        view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
                    }
                }
            )
    }

    /**
     * The referrer is read from preferences under "install_referer" and sent as returned, even
     * when nothing was stored.
     */
    private fun loadInstallReferrerInfo() {
        // referral
        val referrer = ConfigPreferences.getInstance().getString(SP_KEY_INSTALL_REFERRER)
        ApiClient.getRetrofit().create(AccountApi::class.java)
            .submitReferralReward(referrer)
            .flatMap(InstallRefererMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(view.bindAutoDispose<ApiResponse<MainInfoResponse>>()!!)
            .subscribe(
                object : Consumer<ApiResponse<MainInfoResponse>> {
                    override fun accept(apiResponse: ApiResponse<MainInfoResponse>) {
                        // Uses the same failure test as loginToServer: handleApiResponse returning
                        // true, or missing data, reports the server msg.
                        if (ApiResponseHandler.handleApiResponse(apiResponse) || apiResponse.data == null) {
                            view.onLoginFailed(apiResponse.msg)
                        } else {
                            // Main info and the account taken from it are saved before
                            // onLoginSuccess, so the success handler can read them from
                            // UserCenter.
                            UserCenter.instance.setMainInfo(apiResponse.data!!)
                            UserCenter.instance.setAccount(apiResponse.data!!.userAccount)
                            view.onLoginSuccess()
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
                    }
                },
            )
    }

    /**
     * Request code 9001 is handled as a Google result. All other codes are passed to the Facebook
     * CallbackManager, which triggers the callbacks registered in init.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...)
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            // The Task returned from this call is always completed, no need to attach a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled, and
                // that case is reported as a retryable failure.
                firebaseAuthWithGoogle(task.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                // google sign in failed, should be updated UI
                view.onLoginFailed(context!!.getString(R.string.login_failed_retry))
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun loginWithFacebook() {
        // Requires the viewer to be a Fragment, because the Facebook login is launched from it and
        // its result must come back through this presenter's onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions((view.getViewer() as Fragment), listOf("email", "public_profile"))
    }

    override fun loginWithGoogle() {
        // Progress is shown before the Google chooser opens and stays visible until the flow ends
        // in onLoginSuccess or onLoginFailed.
        view.showProgress()
        val signInIntent = googleSignInClient.signInIntent
        view.startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE)
    }

    companion object {

        const val TAG = "LoginPresenter"
        private const val SP_KEY_INSTALL_REFERRER = "install_referer"
        /**
         * Identifies the Google sign-in result in onActivityResult and keeps it apart from
         * Facebook's request codes.
         */
        private const val RC_SIGN_IN_GOOGLE = 9001
    }
}
