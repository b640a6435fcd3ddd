/*
 * Presenter contract that starts Facebook or Google sign-in and receives the activity results
 * those flows return.
 */
package com.fendelix.chat.module.user.account

import android.content.Intent
import com.fendelix.chat.module.base.FragmentContract

interface LoginPresenter : FragmentContract {
    fun loginWithFacebook()

    fun loginWithGoogle()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
