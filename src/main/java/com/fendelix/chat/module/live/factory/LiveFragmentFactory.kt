/*
 * Chooses a screen fragment from the live_type string in an Intent's extras. For each known type,
 * it first looks in the fragment manager for a fragment with the same tag. If none is found, it
 * builds a new one from those extras. Reuse therefore works only when the caller adds fragments
 * with tags equal to their live_type values.
 */
package com.fendelix.chat.module.live.factory

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.module.billing.coin.LiveEndInsufficientFragment
import com.fendelix.chat.module.live.ui.AutoCallFragment
import com.fendelix.chat.module.live.ui.CallFragment
import com.fendelix.chat.module.live.ui.EndCallFragment
import com.fendelix.chat.module.live.ui.FaceLiveFragment
import com.fendelix.chat.module.live.ui.MockLiveFragment
import com.fendelix.chat.module.live.ui.RingFragment

/**
 * @description:Fragment 创建类
 */
class LiveFragmentFactory(private val fragmentManager: FragmentManager) {

    /**
     * Returns null when the intent or its extras are null.
     */
    fun createFragment(intent: Intent?): Fragment? {
        val bundle = intent?.extras ?: return null
        when (bundle.getString("live_type", "")) {
            "AutoCallFragment" -> {
                // For example, live_type "AutoCallFragment" returns a fragment already tagged
                // "AutoCallFragment" if one exists; otherwise it returns a new AutoCallFragment
                // with the same bundle.
                return fragmentManager.findFragmentByTag("AutoCallFragment") ?: AutoCallFragment.newInstance(bundle)
            }
            "CallFragment" -> {
                return fragmentManager.findFragmentByTag("CallFragment") ?: CallFragment.newInstance(bundle)
            }
            "RingFragment" -> {
                //响铃Fragment
                return fragmentManager.findFragmentByTag("RingFragment") ?: RingFragment.newInstance(bundle)
            }
            "MockLiveFragment" -> {
                //Mock通话Fragment
                return fragmentManager.findFragmentByTag("MockLiveFragment") ?: MockLiveFragment.newInstance(bundle)
            }
            "EndCallFragment" -> {
                //通话后Fragment
                return fragmentManager.findFragmentByTag("EndCallFragment") ?: EndCallFragment.newInstance(bundle)
            }
            "FaceLiveFragment" -> {
                //FaceLive的Fragment
                return fragmentManager.findFragmentByTag("FaceLiveFragment") ?: FaceLiveFragment.newInstance(bundle)
            }

            "LiveEndInsufficientFragment"->{
                //通话时余额不足
                return fragmentManager.findFragmentByTag("LiveEndInsufficientFragment") ?:
                LiveEndInsufficientFragment.newInstance(bundle)
            }
        }
        // Reached when live_type is missing or matches none of the seven names.
        return null
    }

}
