/*
 * Receives taps on the fail view (reload) and on the empty view.
 */
package com.fendelix.chat.module.base.loading

import android.view.View

interface LoadingClickListener{
    fun onReloadClick(view: View)
    fun onEmptyClick(view: View)
}
