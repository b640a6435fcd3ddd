/*
 * Callbacks the login presenter drives: launching sign-in intents, showing progress, and reporting
 * final success or failure.
 */
package com.fendelix.chat.module.user.account

import android.content.Intent
import com.fendelix.chat.module.base.ViewerHost

interface LoginView : ViewerHost {

    fun startActivityForResult(intent: Intent?, requestCode: Int)

    fun showProgress()

    fun onLoginSuccess()

    fun onLoginFailed(errorMsg: String?)
}
