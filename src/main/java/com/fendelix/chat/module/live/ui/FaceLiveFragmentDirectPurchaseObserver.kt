/*
 * Turns each purchase outcome delivered to this observer into a short toast in the view model's
 * activity, with a success or a failure message.
 */
package com.fendelix.chat.module.live.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import com.fendelix.chat.R
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.util.ToastUtil

class FaceLiveFragmentDirectPurchaseObserver<T> constructor(private val viewModel: DirectPurchaseViewModel) : Observer<T> {
    override fun onChanged(result: T) {
        // Every value must be a PurchaseResult, because the cast throws for anything else,
        // including null.
        if ((result as PurchaseResult).success) {
            ToastUtil.showShort(viewModel.activity, R.string.purchased_successfully)
        }else{
            ToastUtil.showShort(viewModel.activity, R.string.purchased_failed)

        }
    }

}
