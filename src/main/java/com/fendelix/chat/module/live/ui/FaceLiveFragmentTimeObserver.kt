/*
 * Shows an elapsed call time, given in whole seconds, as formatted text in the fragment's
 * conversation layout, updated on the main thread.
 */
package com.fendelix.chat.module.live.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.fendelix.chat.util.TimeFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceLiveFragmentTimeObserver<T> constructor(private val fragment: FaceLiveFragment) : Observer<T> {
    override fun onChanged(time: T) {
        (time as Int?)?.let {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                // Seconds become Long milliseconds before formatting, so 75 becomes 75000.
                fragment.dataBinding.conversationLayout.tvCurrentTime.text = TimeFormatUtils.formatDuration(it*1000L)
            }
        }
    }
}
