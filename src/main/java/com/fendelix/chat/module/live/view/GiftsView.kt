/*
 * Runs the gift panel: a tab bar and pager of prop categories, a coin balance, a recharge button,
 * a touch area that closes the panel and a countdown label. initView wires the clicks and sets
 * giftRootView. Several setters check giftRootView before touching the binding, so they do nothing
 * until initView has run. reload builds a fresh WidgetsFragmentAdapter on the inherited fragment
 * manager and hands it the categories. updateCoins either writes the balance directly or animates
 * toward it, and destroy stops the animations.
 */
package com.fendelix.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.fendelix.chat.R
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.chat.PropCategory
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.databinding.VideoGiftsBinding
import com.fendelix.chat.module.live.adapter.WidgetsFragmentAdapter
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.UiUtils
import com.google.android.material.tabs.TabLayout

class GiftsView : AbsWidgetView<VPBProp, VideoGiftsBinding>, View.OnClickListener {
    private var rechargeView: Boolean= true
    private var giftRootView: View? = null
    /**
     * Holds the running coin animation so that a new update or destroy can cancel it.
     */
    private var gemCountsAnimator: AnimatorSet? = null
    private var rechargeClickListener: ValueCallback<Boolean>? = null
    private var adapter: WidgetsFragmentAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.video_gifts

    override fun initView() {
        giftRootView = mBinding?.root
        mBinding?.vTouch?.setOnClickListener(this)
        mBinding?.tvRecharge?.setOnClickListener(this)
        // Setting a click listener makes the countdown area take taps, so they do not reach views
        // beneath it; the handler itself does nothing.
        mBinding?.countDownView?.setOnClickListener { interceptClick(it) }
    }

    fun destroy(){
        // Also cancels the animatorSet inherited from the base view.
        if(null != animatorSet){
            animatorSet?.cancel()
        }
        gemCountsAnimator?.cancel()
        gemCountsAnimator = null
    }

    /**
     * 对外开关金币
     */
    fun isShowCoins(visibility: Int) {
        if (giftRootView != null) {
            mBinding?.bottomContent?.visibility = visibility
        }
    }

    override fun onClick(v: View) {
        when(v.id){
             // A recharge tap always reports true.
             R.id.tvRecharge ->rechargeClickListener?.onValue(true)
            R.id.vTouch-> hideView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun reload(categories: List<PropCategory>?) {
        // mFragmentManager must be set beforehand, or the !! throws. Each call replaces the
        // previous adapter.
        adapter = WidgetsFragmentAdapter(mFragmentManager!!)
        adapter?.isVideoView = isVideoView
        adapter?.onItemClickListener = clickListener
        mBinding?.tabLayout?.setupWithViewPager(mBinding?.viewPager)
        mBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(p0: TabLayout.Tab) {
            }

            override fun onTabSelected(p0: TabLayout.Tab) {
                mBinding?.viewPager?.currentItem = p0.position
            }

            override fun onTabReselected(p0: TabLayout.Tab) {
            }
        })
        mBinding?.viewPager?.adapter = adapter
        mBinding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                mBinding?.viewPager?.currentItem = p0
            }
        })
        // Tabs show only for two or more categories; a null, empty or single-category list hides
        // the bar.
        mBinding?.tabLayout?.visibility =
            if (categories != null && categories.size > 1) View.VISIBLE else View.GONE
        // The categories are passed in only after the adapter is attached to the pager.
        adapter?.reload(categories)
    }

    /**
     * 隐藏触摸关闭区域
     */
    fun setContentFullScreen() {
        if (giftRootView != null) {
            mBinding?.vTouch?.visibility = View.GONE
        }
    }

    /**
     * 设置倒计时
     */
    fun setCountDown(countDown: Long) {
        // Zero hides the label; any other value, including a negative one, is shown as it is.
        if (countDown == 0L) {
            mBinding?.countDownView?.visibility = View.GONE
            return
        }
        mBinding?.countDownView?.visibility = View.VISIBLE
        mBinding?.tvCountDown?.text = countDown.toString()
    }

    /**
     * 对外设置充值的点击监听
     */
    fun setOnRechargeClickListener(rechargeClickListener: ValueCallback<Boolean>?) {
        this.rechargeClickListener = rechargeClickListener
    }

    fun setShowRechargeView(isRecharge: Boolean) {
        this.rechargeView  = isRecharge
        // Shows or hides the same bottom area that isShowCoins toggles.
        mBinding?.bottomContent?.visibility = if (isRecharge) View.VISIBLE else View.GONE
    }

    /**
     * 金币更新的逻辑
     */
    fun updateCoins(gemCounts: Long, animate: Boolean) {
        // Parses the current label back to a number and does nothing when it already equals the
        // new balance. The if/else below is the body of this if.
        if (UiUtils.getTextAsLong(mBinding?.tvCoins) != gemCounts)
            if (animate) {
                if (gemCountsAnimator != null) {
                    // Stops a count still in progress so that two animations never write tvCoins
                    // at once.
                    gemCountsAnimator?.cancel()
                    gemCountsAnimator = null
                }
                // Counts from the shown value to the new one over 300 ms while shaking the label.
                // Both ends pass through Float, which holds whole numbers exactly only up to
                // 16,777,216.
                val list = arrayOf<Animator>(
                    AnimationHelper.animateNumberText(
                        mBinding?.tvCoins,
                        300,
                        AccelerateDecelerateInterpolator(),
                        UiUtils.getTextAsLong(mBinding?.tvCoins).toFloat(),
                        gemCounts.toFloat()
                    ),
                    AnimationHelper.shakeView(mBinding?.tvCoins, 0.8f, 1.2f, 4f, 300L)
                )
                gemCountsAnimator =
                    AnimationHelper.combineAnimatorList(
                        *list
                    )
                gemCountsAnimator?.start()
            } else {
                mBinding?.tvCoins?.text = gemCounts.toString()
            }
    }

    /**
     * 更新背景颜色
     */
    fun updateContentBg(color: Int) {
        if (giftRootView != null) {
            mBinding?.clContainer?.setBackgroundColor(color)
        }
    }

    companion object {
        // 拦截倒计时区域的点击，不做处理
        fun interceptClick(view: View) {
        }
    }

}
