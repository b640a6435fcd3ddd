/*
 * A DialogFragment base that holds a CompositeDisposable cleared in onDestroy. It passes progress
 * show and hide calls to the host activity, but only when that activity is an AlioBaseActivity;
 * otherwise they do nothing. setStyle makes the dialog window transparent, untitled and animated,
 * and it only acts once the dialog and its window exist.
 */
package com.fendelix.chat.module.base

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment(){
    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()
    fun hideProgress(){
        if(activity is AlioBaseActivity){
            val activity:AlioBaseActivity = activity as AlioBaseActivity
            activity.hideProgress()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every held subscription but leaves the container reusable.
        compositeDisposable.clear()
    }
    open fun setStyle(){
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
            // Android only accepts requestFeature before the window's content is set, so setStyle
            // has to run before the dialog's content view is installed.
            it.requestFeature(Window.FEATURE_NO_TITLE)//隐藏标题栏
            it.setWindowAnimations(R.style.WinAnimScale)//添加动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Lets the window extend beyond the screen bounds, and with the cutout mode below,
                // into the short-edge cutout area on P and later.
                it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val lp = it.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                it.attributes = lp
            }
        }
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try{
            // Any exception from the underlying show is caught and not rethrown, so callers get no
            // signal when the dialog does not appear.
            super.show(fragmentManager, tag)
        }catch (e: Exception){
        }
    }
    fun showProgress(){
        if(activity is AlioBaseActivity){
            val activity:AlioBaseActivity = activity as AlioBaseActivity
            activity.showProgress(true)
        }
    }

}
