/*
 * Shows a single first recharge offer over a looping video, with a countdown that closes the page
 * at zero and a buy button that starts the purchase through FirstRechargeViewModel. The view
 * model's item list fills the coin, price and discount views, and its result closes the page on
 * success. Unless the page is launched with auto set, the content grows out of the countdown
 * position taken from RewardCountDownManager and shrinks back into it. The countdown listener and
 * flag 16 are registered in onCreate and removed in onDestroy.
 */
package com.fendelix.chat.module.billing.coin

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.databinding.ActivityFirstRechargeBinding
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.helper.FlagManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.LocaleManager
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.widget.player.VideoPlayer
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import kotlin.math.abs

class FirstRechargeActivity : AlioBaseActivity(), RewardCountDownManager.CountDownListener,
    VideoPlayer.PreparedListener,
    VideoPlayer.CompletionListener {

    private lateinit var binding: ActivityFirstRechargeBinding
    private var firstRechargeViewModel: FirstRechargeViewModel? = null
    private var mSkuItem: SkuItem? = null
    /**
     * Read from the launch intent; when true, the content skips its enter animation and back
     * closes the page at once.
     */
    private var auto: Boolean = false
    /**
     * Set on the first back press so that later presses, made during the exit animation, do
     * nothing.
     */
    private var backPressed: Boolean = false
    /**
     * Time of the last accepted buy click.
     */
    private var lastClickBuyTimeStamp: Long = 0L
    /**
     * Offset from the content to the countdown position, used as the far end of the enter and exit
     * translation; set in onCreate before the enter animation starts.
     */
    private var pointX: Int = 0
    private var pointY: Int = 0
    private var resultReceiver: ResultReceiver? = null

    /**
     * Moves the content between the countdown position and its place on screen while fading
     * and scaling it; when exiting, the activity finishes without a transition once the
     * animation ends.
     */
    private fun animationForContent(exiting: Boolean) {
        val fromAlpha: Float
        val toAlpha: Float
        val fromScale: Float
        val toScale: Float

        fromAlpha = if (exiting) 1f else 0f
        toAlpha = if (exiting) 0f else 1f
        fromScale = if (exiting) 1f else 0f
        toScale = if (exiting) 0f else 1f

        val alpha = AlphaAnimation(
            fromAlpha,
            toAlpha
        )
        // Without pivot arguments the scale runs around the content's top-left corner.
        val scale = ScaleAnimation(
            fromScale, toScale,
            fromScale, toScale
        )
        val translate = TranslateAnimation(
            if (exiting) 0f else pointX.toFloat(),
            if (exiting) pointX.toFloat() else 0f,
            if (exiting) 0f else pointY.toFloat(),
            if (exiting) pointY.toFloat() else 0f
        )
        // Passing true makes the three animations share one interpolator; fillAfter keeps the
        // hidden end state after an exit until finish takes effect.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(alpha)
        animationSet.addAnimation(scale)
        animationSet.addAnimation(translate)
        animationSet.fillAfter = true
        animationSet.duration = 300
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (exiting) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        binding.content.startAnimation(animationSet)
    }

    /**
     * Replaces the system back handling without calling super, so the page only closes through
     * finish here or at the end of the exit animation.
     */
    override fun onBackPressed() {
        if (!backPressed) {
            backPressed = true

            if (auto) {
                finish()
                overridePendingTransition(0, 0);
                return
            }

            animationForContent(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 28 and above the window lays out under the display cutout on short edges and
        // ignores layout limits, so the page draws edge to edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.run {
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val lp: WindowManager.LayoutParams = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                setAttributes(lp)
            }
        }

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_first_recharge)

        firstRechargeViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                FirstRechargeViewModel::class.java
            ).apply {
                setUp(this@FirstRechargeActivity, supportFragmentManager, TAG)

                // Only the first item is used; discount is a fraction, so 0.25 shows as 25 in the
                // save label, and a zero or missing discount hides the label.
                itemsLiveData.observe(this@FirstRechargeActivity, Observer { list ->
                    list?.run {
                        if (isNotEmpty()) {
                            mSkuItem = list[0]
                            binding.tvCoins.text = "${mSkuItem?.counts}"
                            binding.tvPrice.text = "${mSkuItem?.price}"
                            val discount = mSkuItem?.discount ?: 0f
                            if (discount > 0) {
                                binding.tvSave.visibility = View.VISIBLE
                                binding.tvSave.text = getString(
                                    R.string.coins_discount_label,
                                    (discount * 100).toInt()
                                )
                            } else {
                                binding.tvSave.visibility = View.GONE
                            }
                        }
                    }
                })
                resultLiveData.observe(this@FirstRechargeActivity, Observer {
                    handlePurchaseResult(it)
                })
                // Items arrive later through itemsLiveData; mSkuItem stays null until they do.
                fetchSkuItem(false)
            }

        binding.ivClose.setOnClickListener { onBackPressed() }
        binding.layoutBuy.setOnClickListener {
            // Clicks less than 1000 ms after the last accepted one are dropped, and the purchase
            // only starts while the activity is alive.
            if (abs(System.currentTimeMillis() - lastClickBuyTimeStamp) >= 1000) {
                lastClickBuyTimeStamp = System.currentTimeMillis()
                if (UiUtils.isActivityAlive(this)) {
                    firstRechargeViewModel?.onSkuItemClick(mSkuItem)
                }
            }
        }

        RewardCountDownManager.obtain().run {
            val point = getPosition()
            pointX = point.x
            // The countdown's y is moved up by half the difference between usable height and
            // screen width, plus 41 dp: with y 600, height 2000 and width 1080 it becomes 600 -
            // 460 = 140 px plus 41 dp.
            pointY = ResUtils.dp(41f) + (point.y - (UiUtils.getUsableScreenHeight() - UiUtils.getScreenWidth(
                this@FirstRechargeActivity
            )) / 2)
        }

        resultReceiver = intent.getParcelableExtra("resultReceiver")
        auto = intent.getBooleanExtra("auto", false)

        // Must run after pointX and pointY are set, since the enter translation starts from them.
        if (!auto) {
            animationForContent(false)
        }

        playVideo()

        // Registers for onTime updates; the listener is removed again in onDestroy.
        RewardCountDownManager.obtain().addListener(this)
        FlagManager.setFlags(16)
    }

    companion object {
        /**
         * Launches the first recharge page without a transition; with auto set to true the
         * content is shown and closed without its animation.
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            auto: Boolean
        ) {
            val intent = Intent(activity, FirstRechargeActivity::class.java).apply {
                putExtra("auto", auto)
            }
            activity.startActivity(intent)
            // Removes the system transition so that the content animation is the only one seen.
            activity.overridePendingTransition(0, 0)
        }

        const val TAG = "FirstRechargeActivity"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the setup from onCreate: releases the player, stops countdown callbacks and
        // clears flag 16.
        binding.videoView.release()
        RewardCountDownManager.obtain().removeListener(this)
        FlagManager.clearFlags(16)
        UiUtils.clearInputMethodLeaksByName(this)
    }

    /**
     * On success the user's main info is fetched again and the page closes; on failure it stays
     * open, so the buy button can be pressed again.
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        if (result.success) {
            ToastUtil.showShort(this, R.string.purchase_succeeded)
            UserCenter.instance.fetchMainInfo()

            finish()
        } else {
            ToastUtil.showShort(this, R.string.purchase_failed)
        }
    }

    /**
     * The raw coin_bag resource is opened only to get its URI, which is handed to the player as a
     * string. The data source is closed whether or not setup succeeds, and any exception is only
     * printed, so the page still works without the video.
     */
    private fun playVideo() {
        try {
            val dataSource = DataSpec(
                RawResourceDataSource.buildRawResourceUri(
                    R.raw.coin_bag
                )
            )
            val rawDataSource = RawResourceDataSource(this)
            try {
                rawDataSource.open(dataSource)
                binding.videoView.initPlayer()
                binding.videoView.setOnPreparedListener(this)
                binding.videoView.setOnCompletionListener(this)
                binding.videoView.setLooping(true)
                binding.videoView.setDataSource(rawDataSource.uri.toString())
                binding.videoView.start()
            } finally {
                rawDataSource.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPrepared(iMediaPlayer: VideoPlayer) {

    }

    override fun onCompletion(iMediaPlayer: VideoPlayer) {

    }

    override fun onPause() {
        // Pauses with the activity and resumes in onResume, so the looping video does not play
        // while the page is hidden.
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    override fun onStartTime(time: Int) {

    }

    override fun onStopTime(close: Boolean) {

    }

    /**
     * time is in seconds, and 0 closes the page. 3725 gives 01, 02, 05 with the hour format, while
     * 125 has hour 0 and shows 02, 05 without hours; digits are formatted with the saved locale.
     */
    override fun onTime(time: Int) {
        if (time == 0) {
            finish()
            return
        }

        val hour = time / 3600
        val hours =
            String.format(LocaleManager.getInstance().savedLocale, "%02d", hour)
        val minute =
            String.format(
                LocaleManager.getInstance().savedLocale,
                "%02d",
                time / 60 % 60
            )
        val seconds = String.format(LocaleManager.getInstance().savedLocale, "%02d", time % 60)
        val text = if (hour <= 0) {
            binding.tvTime.resources.getString(
                R.string.offer_end_suffix_without_hour,
                minute,
                seconds
            )
        } else {
            binding.tvTime.resources.getString(R.string.offer_end_suffix, hours, minute, seconds)
        }

        binding.tvTime.text = text
    }

    override fun onMove(x: Int, y: Int) {

    }
}
