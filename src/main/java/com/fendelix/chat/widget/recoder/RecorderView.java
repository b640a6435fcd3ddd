/*
 * Shows a press-and-hold recording overlay: an indicator view follows the finger and a ball drifts
 * either toward the indicator (locked state) or back to a rest point on a horizontal guideline.
 * The touch listener installed by setTouchDispatcher drives everything: on down it shows the
 * indicator and ball and starts the animators, on up or cancel it hides them and stops the
 * animators. On every event it compares the indicator's window y with the rest line to flip
 * between lockRecord and resetState. Each moveAnimator update reads the expanded and progress
 * fields to ease the ball toward the current target. onSizeChanged keeps the rest line and lock
 * threshold in step with the view height.
 */
package com.fendelix.chat.widget.recoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fendelix.chat.R;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.widget.animtebtn.TweenInterpolator;

import java.util.concurrent.TimeUnit;

import app.core.ui.databinding.RecorderViewBinding;
import app.core.ui.record.record.RecorderTouchDispatcher;

public class RecorderView extends ConstraintLayout {

    public RecorderViewBinding binding;

    // animator 动画
    public float progress = 0f;

    /**
     * True while locked: the ball heads for the indicator instead of the rest point.
     */
    public boolean expanded = false;

    public Interpolator interpolator = new TweenInterpolator(0.5f);

    public ValueAnimator pulseAnimator;
    public ValueAnimator moveAnimator;

    //防止touchListener的重复执行
    public boolean pressed = false;

    /**
     * The indicator is placed this far above the raw touch point so the finger does not cover it.
     */
    public final int touchOffset = ResUtils.dpToPx(90f);
    /**
     * Vertical distance under which the indicator counts as near the rest line; replaced by a
     * height-based value in initView and onSizeChanged.
     */
    public int thresholdY = ResUtils.dpToPx(60f);
    /**
     * Largest height seen so far, used to detect when the view has shrunk.
     */
    public int maxHeight = 0;
    public float heightRatio = 0.3f;
    /**
     * Fraction of the height where the rest line (guideline R.id.vm) and the ball's rest y sit.
     */
    public float bottomRatio = 0.6f;

    public RecorderView(Context context) {
        super(context);
        initView();
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
        this.expanded = false;
        this.pressed = false;
        if (binding != null) {
            binding.ballImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 2000 gives 2000 * 0.3 / 2 = 300 px.
        thresholdY = (int) (getHeight() * heightRatio / 2);
        if (maxHeight < h) {
            maxHeight = h;
        }
        // 高度小于记录的最大高度时(如键盘弹出)，上移位置
        if (h < maxHeight) {
            bottomRatio = 0.45f;
        } else {
            bottomRatio = 0.6f;
        }
        // Clone the current constraints, move only the guideline, and apply them back so the rest
        // point follows the new ratio.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.setGuidelinePercent(R.id.vm, bottomRatio);
        set.applyTo(this);
        setConstraintSet(null);
    }

    private void startAnimations() {
        // Returning early avoids stacking a second pair of animators during a gesture that already
        // has them running.
        if (pulseAnimator != null && (pulseAnimator.isStarted() || pulseAnimator.isRunning())) {
            return;
        }
        // Values are ignored; this infinite 10-second animator only requests a redraw on each
        // frame.
        pulseAnimator = ValueAnimator.ofInt(0, 30 * 20);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                postInvalidate();
            }
        });
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(-1);
        pulseAnimator.setDuration(10 * 1000);
        pulseAnimator.start();
        //移动动画
        moveAnimator = ValueAnimator.ofInt(0, 100 * 60);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (binding != null) {
                    int[] location = new int[2];
                    binding.ballImage.getLocationInWindow(location);
                    // A window location of (0,0) is treated as not yet laid out, so no move is
                    // made.
                    if (location[0] == 0 && location[1] == 0) {
                        return;
                    }
                    int targetLocation[] = new int[2];
                    binding.indicatorView.getLocationInWindow(targetLocation);

                    // Centers are recomputed from the ball's current position each update, so
                    // every step covers an eased fraction of the remaining distance.
                    int x = (int) (binding.ballImage.getX() + binding.ballImage.getWidth() / 2);
                    int y = (int) (binding.ballImage.getY() + binding.ballImage.getHeight() / 2);
                    int finalX = (int) (binding.indicatorView.getX() + binding.indicatorView.getWidth() / 2);
                    int finalY = (int) (binding.indicatorView.getY() + binding.indicatorView.getHeight() / 2);
                    if (expanded) {
                        progress = Math.min(1f, (progress + (0.005f)));
                        float easedProgress = interpolator
                                .getInterpolation(progress);
                        // New center = x + eased * (target - x), then minus half the width to get
                        // the left edge. For example, eased 0.1, center 100 and target 500 give a
                        // new center of 140.
                        binding.ballImage.setX(easedProgress * (finalX - x) + x - binding.ballImage.getWidth() / 2);
                        binding.ballImage.setY(easedProgress * (finalY - y) + y - binding.ballImage.getHeight() / 2);
                    } else {
                        progress = Math.min(1f, (progress + (0.005f)));
                        float easedProgress = interpolator
                                .getInterpolation(progress);
                        // Unlocked target: horizontally centered in the root, vertically at root
                        // height * bottomRatio.
                        binding.ballImage.setX(easedProgress * (binding.getRoot().getWidth() / 2-x) + x - binding.ballImage.getWidth() / 2);
                        binding.ballImage.setY(easedProgress * ((int) (binding.getRoot().getHeight() * bottomRatio)-y) + y - binding.ballImage.getHeight() / 2);
                    }
                }
            }
        });
        moveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        moveAnimator.setRepeatMode(-1);
        moveAnimator.setDuration(1000);
        moveAnimator.start();
    }

    private void hideIndicator() {
        if (binding != null) {
            // Cleared here so the next ACTION_DOWN shows the indicator again.
            pressed = false;
            fadeOut(binding.indicatorView);
        }
    }

    private void cancelAnimations() {
        if (pulseAnimator != null) {
            // Listeners are removed before cancel so no further update moves the ball after the
            // gesture ends.
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
        }
    }

    private void initView() {
        // Inflated without attaching and then added explicitly, so the binding root becomes this
        // layout's only child.
        binding = RecorderViewBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());
        // Screen-based threshold used until the first onSizeChanged supplies the view height.
        thresholdY = (int) (UiUtils.getRealScreenHeight() * heightRatio / 2);
        // TimeUnit turns 60000 ms into 60, so the progress view's maximum is 60 seconds.
        binding.progressView.setMaxProgress((int) TimeUnit.MILLISECONDS.toSeconds(60 * 1000));
    }

    private void resetState() {
        // progress restarts only on a real transition out of the locked state, so the return
        // motion eases from zero.
        if (expanded) {
            progress = 0f;
        }
        this.expanded = false;
        if (binding != null) {
            binding.ballImage.setBackgroundResource(R.drawable.ed);
        }
    }

    private void showIndicator() {
        if (binding != null) {
            pressed = true;
            fadeIn(binding.indicatorView);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchDispatcher(RecorderTouchDispatcher recorderTouchDispatcher) {
        if (binding != null) {
            recorderTouchDispatcher.setTouchDispatcher(binding.indicatorView);
            binding.indicatorView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A guard against a null event or binding.
                    if (event != null && binding != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // pressed keeps repeated DOWN events from restarting the indicator's
                            // fade-in.
                            if (!pressed) {
                                showIndicator();
                            }
                            progress = 0f;
                            // Ball visibility marks an active gesture, so progress, animators and
                            // clickability are started once per gesture.
                            if (binding.ballImage.getVisibility() != View.VISIBLE) {
                                setClickable(true);
                                setFocusable(true);
                                binding.progressView.startProgress();
                                binding.ballImage.setVisibility(View.VISIBLE);
                                startAnimations();
                                expanded = false;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (pressed) {
                                hideIndicator();
                            }
                            progress = 0f;
                            // Snaps the ball to its rest center and stops the animators, so the
                            // next gesture starts from the rest point.
                            if (binding.ballImage.getVisibility() != View.GONE) {
                                binding.ballImage.setVisibility(View.GONE);
                                setClickable(false);
                                setFocusable(false);
                                binding.ballImage.setX(binding.getRoot().getWidth() / 2 - binding.ballImage.getWidth() / 2);
                                binding.ballImage.setY((int) (binding.getRoot().getHeight() * bottomRatio) - binding.ballImage.getHeight() / 2);
                                cancelAnimations();
                                expanded = false;
                            }
                        }
                        // Before the indicator is measured its width is 0, so fixed 58dp/30dp
                        // offsets stand in for half its size.
                        if (binding.indicatorView.getWidth() == 0) {//第一次
                            binding.indicatorView.setX(event.getRawX() - ResUtils.dpToPx(58f));
                            binding.indicatorView.setY(event.getRawY() - ResUtils.dpToPx(30f) - touchOffset);
                        } else {
                            binding.indicatorView.setX(event.getRawX() - binding.indicatorView.getWidth() / 2);
                            binding.indicatorView.setY(event.getRawY() - binding.indicatorView.getHeight() / 2 - touchOffset);
                        }
                        if (binding.ballImage.getVisibility() == View.VISIBLE) {
                            int location[] = new int[2];
                            binding.ballImage.getLocationInWindow(location);
                            if (location[0] == 0 && location[1] == 0) {
                                return false;
                            }
                            int targetLocation[] = new int[2];
                            binding.indicatorView.getLocationInWindow(targetLocation);
                            // Indicator's window top minus the rest y. For example, a root height
                            // of 2000 and ratio 0.6 give a rest y of 1200; with a threshold of
                            // 300, an indicator at y 1400 gives 200 and locks, and any indicator
                            // above the line gives a negative value and also locks.
                            int dif = targetLocation[1] - (int) (binding.getRoot().getHeight() * bottomRatio);
                            if (dif <= thresholdY) {
                                lockRecord();
                            } else {
                                resetState();
                            }
                        }
                    }
                    // Always false, so the indicator's own onTouchEvent still receives the event.
                    return false;
                }
            });
        }
    }

    private void lockRecord() {
        // Mirrors resetState: progress restarts only when entering the locked state.
        if (!expanded) {
            progress = 0f;
        }
        this.expanded = true;
        if (binding != null) {
            binding.ballImage.setBackgroundResource(R.drawable.ee);
        }
    }

    private void fadeIn(View view) {
        // Made visible first so the view reappears even if an earlier fade-out set it GONE; it
        // then grows from scale 0, 70dp lower, to full size over 340 ms.
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(ResUtils.dpToPx(70f));
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate()
                .alpha(1f)
                .scaleY(1f)
                .scaleX(1f)
                .translationY(0f)
                .setDuration(340)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }

    private void fadeOut(View view) {
        view.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Set GONE only after the 250 ms alpha fade completes.
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }
}
