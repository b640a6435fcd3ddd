/*
 * Dialog that hands a back press to a registered listener instead of running the default handling.
 * BaseInvokeFragment installs itself as that listener when it builds the dialog.
 */
package com.fendelix.chat.module.billing.channel.invoke

import android.app.Dialog
import android.content.Context

class InvokeDialog(context: Context, theme: Int) : Dialog(context, theme) {
    private var backPressListener: BackPressListener? = null

    // Hands back presses to the listener when one is set
    override fun onBackPressed() {
        backPressListener?.onBackPressed() ?: super.onBackPressed()
    }

    fun setBackPressListener(backPressListener: BackPressListener?) {
        this.backPressListener = backPressListener
    }

    interface BackPressListener {
        fun onBackPressed()
    }
}
