package com.fendelix.chat.module.billing.coin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendelix.chat.R

/**
 * End of a call that stopped because the gems ran out: the coin store opens over the call
 * screen, and the screen closes once the user has bought or cancelled.
 */
class LiveEndInsufficientFragment : Fragment() {

    companion object {
        const val TAG = "LiveEndInsufficientFragment"

        @JvmStatic
        fun newInstance(arguments: Bundle): LiveEndInsufficientFragment {
            val fragment = LiveEndInsufficientFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_live_end_insufficient, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored screen finds the store already added by the fragment manager.
        if (savedInstanceState != null) return
        val store = BottomCoinStoreFragment.newInstance(TAG)
        store.iBillingDialogListener = object : PurchaseCallback {
            override fun onResult(success: Boolean) {
                activity?.finish()
            }

            override fun onCancel() {
                activity?.finish()
            }
        }
        store.show(childFragmentManager)
    }
}
