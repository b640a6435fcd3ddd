/*
 * Shows a purchase offer with a countdown, a looping raw-resource video and a buy button for one
 * SKU. onCreate registers a billing broadcast receiver and a ScreenController listener and sets
 * ChatApp's count-down flag; onDestroy undoes all three. It also asks CountDownViewModel to load
 * SKUs and observes its LiveData: the first SKU fills the counts, price and discount views and is
 * the one bought on tap. A purchase result with code 1 dismisses ScreenController, resets the user
 * profile, sends RESULT_OK through the caller's ResultReceiver and finishes. Unless the "auto"
 * extra is set, the content animates in on open and out on back.
 */
package com.fendelix.chat.module.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioBaseActivity;
import com.fendelix.chat.app.ChatApp;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.module.billing.bi.BillingHelper;
import com.fendelix.chat.module.billing.bi.SkuItem;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.LocaleManager;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.widget.player.VideoPlayer;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.lang.ref.SoftReference;
import java.util.List;

import chat.app.core.databinding.ActivityCountDownBinding;
import chat.app.core.module.billing.PurchaseModels;
import chat.app.core.module.user.UserProfile;
import chat.app.core.module.screen.ScreenController;

public class CountDownActivity extends AlioBaseActivity implements ScreenController.ScreenListener, VideoPlayer.PreparedListener, VideoPlayer.CompletionListener {
    private ActivityCountDownBinding binding;
    private CountDownViewModel viewModel;
    /**
     * Vertical distance the content travels in animateDismiss; computed in onCreate from the
     * screen size.
     */
    private int translateY;
    private int screenWidth;
    /**
     * From the "auto" extra: when true the entry animation is skipped and back finishes at once
     * with no exit animation.
     */
    private boolean autoClose;
    /**
     * Read from the "resultReceiver" extra that start() puts in; gets RESULT_OK after a successful
     * purchase.
     */
    private ResultReceiver resultReceiver;
    private SkuItem selectedSku;

    /**
     * Time of the last accepted buy tap, used to drop repeated taps.
     */
    private long lastClickTime;

    /**
     * Set on the first back press so later presses neither restart the exit animation nor call
     * finish again.
     */
    private boolean exiting;

    private String source, rootPath;



    @Override
    public void onBackPressed() {
        if (exiting) return;
        exiting = true;

        if (autoClose) {
            finish();
            /* Remove the animation of activity-closing. */
            overridePendingTransition(0, 0);
            return;
        }

        // Animated exit; finish() runs only in onAnimationEnd, 300 ms later.
        animateDismiss(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountDownBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        BillingHelper.getInstance().register(finishReceiver);
        ScreenController.get().addListener(this);
        ChatApp.setCountDownShowing(true);


        source = getIntent().getStringExtra("source");
        rootPath = getIntent().getStringExtra("root");

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(CountDownViewModel.class);
        // Results arrive later through the skus and purchaseResult LiveData observed below.
        viewModel.load(this,source,rootPath,getSupportFragmentManager(),false,null);
        viewModel.skus.observe(this, new Observer<List<SkuItem>>() {
            @Override
            public void onChanged(List<SkuItem> skuItems) {
                // A null or empty list leaves the views as they are.
                if (skuItems == null || skuItems.isEmpty()) return;

                selectedSku = skuItems.get(0);
                binding.countsText.setText(String.valueOf(selectedSku.getCounts()));
                binding.priceText.setText(String.valueOf(selectedSku.getPrice()));

                float discount = selectedSku.getDiscount();
                // The discount is a fraction turned into whole percent, e.g. 0.25 gives 25 for
                // R.string.dd; at zero or below, discountText keeps its layout visibility.
                if (discount > 0) {
                    binding.discountText.setVisibility(View.VISIBLE);
                    binding.discountText.setText(getString(R.string.dd, (int) (discount * 100)));
                }
            }
        });

        viewModel.purchaseResult.observe(this, new Observer<PurchaseModels.PurchaseResult>() {
            @Override
            public void onChanged(PurchaseModels.PurchaseResult purchaseResult) {
                // Code 1 is the only success case; any other code shows the failure toast and
                // keeps the screen open.
                if (purchaseResult.code == 1) {
                    ScreenController.get().dismiss();
                    ToastUtil.showShort(CountDownActivity.this, R.string.kr);
                    UserCenter.getInstance().setProfile((UserProfile) null);
                    resultReceiver.send(Activity.RESULT_OK, null);

                    finish();
                } else {
                    ToastUtil.showShort(CountDownActivity.this, R.string.kq);
                }
            }
        });

        binding.backButton.setOnClickListener(view -> onBackPressed());
        binding.buyButton.setOnClickListener(view -> {
            // Ignore taps within one second of the previous one
            if (Math.abs(System.currentTimeMillis() - lastClickTime) < 1000)
                return;

            // The timestamp is stored before the checks below, so a tap that fails them still
            // starts a new one-second window.
            lastClickTime = System.currentTimeMillis();

            // Skips the purchase until a SKU has arrived, and while the activity is no longer
            // alive.
            if (selectedSku == null || viewModel == null || !UiUtils.isActivityAlive(this))
                return;

            viewModel.purchase(this, selectedSku);
        });


        Point screenSize = ScreenController.get().getScreenSize();
        screenWidth = screenSize.x;
        // Screen height minus half the height left under the status bar, plus 41 dp; e.g. with
        // height 2000 px for both sizes and a 100 px status bar this is 2000 − 950 + dp2px(41).
        translateY = screenSize.y - (UiUtils.getRealScreenHeight() - UiUtils.getStatusBarHeight(this)) / 2
                + ResUtils.dp2px(41.0F);

        resultReceiver = getIntent().getParcelableExtra("resultReceiver");
        autoClose = getIntent().getBooleanExtra("auto", false);
        // Slides the content in from (screenWidth, translateY) to its place, so translateY and
        // screenWidth must be set first.
        if (!autoClose)
            animateDismiss(false);


        // Opening the RawResourceDataSource resolves the raw resource to a URI string the player
        // accepts. Any exception is printed and the screen stays up without video.
        try {
            DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.r));
            RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
            rawResourceDataSource.open(dataSpec);
            String rawPath = rawResourceDataSource.getUri().toString();
            rawResourceDataSource.close();
            binding.videoPlayer.reset();
            binding.videoPlayer.setOnPreparedListener(this);
            binding.videoPlayer.setOnCompletionListener(this);
            binding.videoPlayer.setLooping(true);
            binding.videoPlayer.setDataSource(rawPath);
            binding.videoPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player before the view model and the registrations made in onCreate are
        // torn down.
        binding.videoPlayer.release();
        viewModel.clear();
        ScreenController.get().removeListener(this);
        BillingHelper.getInstance().unregister(finishReceiver);
        ChatApp.setCountDownShowing(false);
        UiUtils.clearInputMethodLeaks(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.resume();
    }

    /**
     * Builds one 300 ms set of alpha, scale and translate: disappear=true goes from full size at
     * the origin to zero at (screenWidth, translateY); false runs the reverse. setFillAfter keeps
     * the end state, so the content stays hidden until finish() takes effect.
     */
    public void animateDismiss(boolean disappear) {
        float valueOnStart = disappear ? 1 : 0;
        float valueOnEnd = disappear ? 0 : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(valueOnStart, valueOnEnd);
        ScaleAnimation scaleAnimation = new ScaleAnimation(valueOnStart, valueOnEnd,
                valueOnStart, valueOnEnd);
        float startX = disappear ? 0 : screenWidth;
        float stopX = disappear ? screenWidth : 0;
        float startY = disappear ? 0 : translateY;
        float stopY = disappear ? translateY : 0;
        TranslateAnimation translateAnimation = new TranslateAnimation(startX, stopX, startY, stopY);

        // True makes all three animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.addAnimation(translateAnimation);
        set.setFillAfter(true);
        set.setDuration(300);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the exit run finishes the activity; the entry run just ends.
                if (disappear) {
                    finish();
                    /* Remove the animation of activity-closing. */
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.contentView.startAnimation(set);
    }

    /**
     * The "source" extra is not put here, so getStringExtra returns null for it in onCreate.
     */
    public static void start(Activity activity, boolean auto,String root) {
        Intent intent = new Intent(activity, CountDownActivity.class);
        SoftResultReceive softResultReceive = new SoftResultReceive(new Handler(),activity);
        intent.putExtra("resultReceiver", softResultReceive);
        intent.putExtra("auto", auto);
        intent.putExtra("root",root);
        activity.startActivity(intent);
        /* Remove the animation of activity-launching. */
        activity.overridePendingTransition(0, 0);
    }

    /**
     * ResultReceiver that delivers on the given Handler; onReceiveResult adds nothing to the base
     * behaviour.
     */
    public static class SoftResultReceive extends ResultReceiver {

        public SoftResultReceive(Handler handler, Activity activity) {
            super(handler);
            SoftReference<Activity> tempActivity = new SoftReference<>(activity);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
        }

    }

    /**
     * Finishes on every broadcast it gets, and also dismisses ScreenController when BillingHelper
     * says the intent is a success.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BillingHelper.getInstance().isSuccess(intent))
                ScreenController.get().dismiss();
            finish();
        }
    };

    /**
     * Splits the remaining seconds into two-digit fields: 3725 gives 01, 02, 05 with R.string.g_;
     * 125 gives 02, 05 with R.string.ga since hours are zero. Zero finishes the activity.
     */
    @Override
    public void onTick(int seconds) {
        if (seconds == 0)
            finish();
        else {
            String hourString = String.format(LocaleManager.getInstance().currentLocale, "%02d", seconds / 3600);
            String minuteString = String.format(LocaleManager.getInstance().currentLocale, "%02d", seconds / 60 % 60);
            String secondString = String.format(LocaleManager.getInstance().currentLocale, "%02d", seconds % 60);

            String timeString;
            if (seconds / 3600 > 0)
                timeString = binding.countDownText.getResources().getString(R.string.g_, hourString, minuteString, secondString);
            else
                timeString = binding.countDownText.getResources().getString(R.string.ga, minuteString, secondString);
            binding.countDownText.setText(timeString);
        }
    }

    /**
     * This screen ignores the remaining screen and player callbacks; looping and start are set up
     * in onCreate.
     */
    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onLoadingChanged(boolean isBuffering) {

    }

    @Override
    public void onPrepared(VideoPlayer player) {

    }

    @Override
    public void onSeek(int pos) {

    }

    @Override
    public void onCompletion(VideoPlayer player) {

    }
}
