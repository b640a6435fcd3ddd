/*
 * Static helpers that build or start property animations on views, plus an instance form that is
 * an AnimatorListenerAdapter used by fadeVisibility to set visibility at the start and end of a
 * fade. The create*, shakeView, fadeInUp and combine* factories return animators that the caller
 * must start. slideOutAndRun, startImageCarousel, scrollAndBounce and slideBottomViews start their
 * animations themselves. updateOverlay ties several helpers together for one root view: it finds
 * child views by id, slides them in or out, moves the bottom input area and toggles the Lottie
 * entry animation.
 */
package com.fendelix.chat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.R;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.util.log.LogHelper;
import com.fendelix.chat.widget.NoFocusScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;

/**
 * 动画工具方法；实例作为监听器在动画开始时显示、结束时设置可见性。
 */
public class AnimationHelper extends AnimatorListenerAdapter {
    /**
     * When true, onAnimationStart makes the target VISIBLE before it fades in, so the fade can be
     * seen.
     */
    public final boolean visible;
    public final View target;
    /**
     * Applied in onAnimationEnd whichever direction the fade ran.
     */
    public final int endVisibility;

    public AnimationHelper(boolean visible, View target, int endVisibility) {
        this.visible = visible;
        this.target = target;
        this.endVisibility = endVisibility;
    }


    /**
     * Each non-null view fades and slides over 300 ms: showing moves it to translationY 0, and
     * hiding moves it down by its height plus 16dp. Returns true if any non-null view was handled,
     * including views already at the target, and false for a null or empty array or one holding
     * only nulls.
     */
    public static boolean slideViewsVisibility(final boolean visible, final View... views) {
        if (views != null && views.length > 0) {
            boolean isChanged = false;
            for (View v : views) {
                if (v == null) {
                    continue;
                }

                // Hidden offset is the view's own height plus a 16dp margin, so a 100px view with
                // 16dp equal to 48px rests 148px down.
                int fromY = visible ? 0 : v.getHeight() +ResUtils.dp2px(16);

                float startAlpha = visible ? 0 : 1;
                float endAlpha = visible ? 1 : 0;

                // The view is already at the target offset, so no animation runs, but it still
                // counts toward the true result.
                if (v.getTranslationY() == fromY) {
                    isChanged = true;
                    continue;
                }

                // Resets alpha so the fade starts from fully clear or fully opaque even if a
                // previous fade was interrupted.
                v.setAlpha(startAlpha);
                v.animate().alpha(endAlpha).setDuration(300).start();
                // GONE is applied only after a hide finishes, so the view keeps its space while it
                // slides out. VISIBLE is applied when a show starts, so the slide-in can be seen.
                v.animate().translationY(fromY).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!visible) {
                            v.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (visible) {
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                }).start();
                isChanged = true;
            }

            return isChanged;
        }

        return false;
    }

    /**
     * Scale runs from 1 to scaleStart at 25%, holds scaleMiddle from 50% to 75%, then returns to
     * 1. Rotation flips between -rotation and +rotation every tenth of the duration and ends at 0.
     * The animator is returned unstarted.
     */
    public static Animator shakeView(View target, float scaleStart, float scaleMiddle, float rotation, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(.25f, scaleStart),
                        Keyframe.ofFloat(.5f, scaleMiddle),
                        Keyframe.ofFloat(.75f, scaleMiddle),
                        Keyframe.ofFloat(1, 1)),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0, 1),
                        Keyframe.ofFloat(.25f, scaleStart),
                        Keyframe.ofFloat(.5f, scaleMiddle),
                        Keyframe.ofFloat(.75f, scaleMiddle),
                        Keyframe.ofFloat(1, 1)),
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0, 0),
                        Keyframe.ofFloat(.1f, -rotation),
                        Keyframe.ofFloat(.2f, rotation),
                        Keyframe.ofFloat(.3f, -rotation),
                        Keyframe.ofFloat(.4f, rotation),
                        Keyframe.ofFloat(.5f, -rotation),
                        Keyframe.ofFloat(.6f, rotation),
                        Keyframe.ofFloat(.7f, -rotation),
                        Keyframe.ofFloat(.8f, rotation),
                        Keyframe.ofFloat(.9f, -rotation),
                        Keyframe.ofFloat(1f, 0)
                ));
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Each frame truncates the animated float to a long and shows it. Segments 0f and 100f count
     * from 0 up to 100, and 1.9 shows as 1.
     */
    public static Animator animateNumberText(final TextView textView,int duration, Interpolator interpolator,float...segment){
        ValueAnimator animator = ValueAnimator.ofFloat(segment);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long value = ((Float) valueAnimator.getAnimatedValue()).longValue();
                textView.setText(String.valueOf(value));
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The segment values are translationY offsets in pixels. A single value animates from the
     * property's current value to that value.
     */
    public static ObjectAnimator createTranslationYAnimator(View target, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... segment){
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,
                View.TRANSLATION_Y, segment);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if(listener != null){
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * With the overlay shown, the barrage view and iv_overlay slide away. With both flags false,
     * the barrage and the guide slide back in. With only tips shown, neither group changes. The
     * bottom views move down when either flag is set, and the Lottie view is hidden only when the
     * overlay is shown.
     */
    public static void updateOverlay(View view, boolean isOverlayVisible, boolean isTipsVisible) {
        if (isOverlayVisible) {
            slideViewsVisibility(false,
                    view.findViewById(R.id.live_barrage_view),
                    getGuideView(view, false),
                    view.findViewById(R.id.iv_overlay)
            );
        } else if (!isTipsVisible) {
            // getGuideView(view, true) gives null once the guide preference is set, and
            // slideViewsVisibility skips null entries, so the guide returns only while it has not
            // been marked shown.
            slideViewsVisibility(true,
                    view.findViewById(R.id.live_barrage_view),
                    getGuideView(view, true)
            );
        }

        slideBottomViews(view, isOverlayVisible || isTipsVisible);
        toggleLottie(view, isOverlayVisible);
    }

    /**
     * Moves the absolute Y position, not translationY, from its current value to 120dp over 200
     * ms, then runs the task. onAnimationEnd also fires after cancel, so the task still runs if
     * the animator is cancelled.
     */
    public static ValueAnimator slideOutAndRun(SimpleDraweeView imageView,Action runableTask){
        ValueAnimator animator = ValueAnimator.ofFloat(imageView.getY(),ResUtils.dp2px(120));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                imageView.setY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Any throwable from the task is caught and printed, so it does not escape the
                    // animator callback.
                    runableTask.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(200);
        animator.start();
        return animator;
    }


    /***
     * 开始图片轮播并且动画
     */
    public static ValueAnimator startImageCarousel(SimpleDraweeView mImage, List<String> imageList) {
        // A one-element array lets the anonymous listener change the counter.
        final int[] index = {0};
        // Nine alpha values give eight equal steps of about 312 ms across 2500 ms: fade in from
        // 0.3 during the first step, hold at 1, then fade back to 0.3 in the last step.
        final ValueAnimator va = ValueAnimator.ofFloat(0.3f,1,1,1,1,1,1,1,0.3f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float alpha = (Float) valueAnimator.getAnimatedValue();
                mImage.setAlpha(alpha);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                index[0]++;
                LogHelper.debug("ValueAnimator", ""+index[0]);
                LogHelper.debug("ValueAnimator",""+index[0]%imageList.size());
                // The image changes on each repeat, at the dim 0.3 point. The first repeat shows
                // element 1, so three images cycle 1, 2, 0, 1. imageList must not be empty, or the
                // modulo throws ArithmeticException.
                mImage.setImageURI(imageList.get(index[0] % imageList.size()));
            }
        });
        // Repeats until cancelled, so the caller must keep the returned animator to stop it.
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setDuration(5000/2);
        va.start();
        return va;
    }


    /**
     * 文本数字增加效果
     */
    public static Animator createTextCounter(final TextView textView,int duration, Interpolator interpolator,float... segment) {
        ValueAnimator textAnim = ValueAnimator.ofFloat(segment);
        // Uses the shared NumberTextUpdater, which does the same per-frame truncation as
        // animateNumberText.
        textAnim.addUpdateListener(new NumberTextUpdater(textView));
        textAnim.setInterpolator(interpolator);
        textAnim.setDuration(duration);
        return textAnim;
    }

    public static AnimatorSet combineAnimators(Animator... args) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(args);
        return set;
    }


    /**
     * Update listener that writes the animated float, truncated to a whole number, into the text
     * view on each frame.
     */
    public static class NumberTextUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final TextView textView;

        public NumberTextUpdater(TextView textView) {
            this.textView = textView;
        }
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            long value = ((Float) valueAnimator.getAnimatedValue()).longValue();
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * 向上滑动并且淡入效果
     *
     * @param slide 滑动距离比例
     */
    public static ObjectAnimator fadeInUp(View view,float slide) {
        // The view starts slide times getSlideDistance below its place, fully clear, and rises to
        // 0 while fading in. No duration is set, so the animator's default applies.
        return ObjectAnimator.ofPropertyValuesHolder(view
                , PropertyValuesHolder.ofFloat("alpha", 0, 1)
                , PropertyValuesHolder.ofFloat("translationY", ResUtils.getSlideDistance()*slide, 0)
        );
    }

    /**
     * 淡出后设为 INVISIBLE 并恢复透明度
     */
    public static void fadeOutAndHide(View view) {
        // An already GONE or INVISIBLE view is left alone, so no fade-out runs on a hidden view.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            return;
        }
        view.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
                // Alpha is restored to 1 after hiding, so a later plain setVisibility(VISIBLE)
                // shows the view opaque.
                view.setAlpha(1);
                animation.removeAllListeners();
            }
        }).setDuration(300).start();
    }
    /**
     * 同时播放多个动画
     */
    public static AnimatorSet combineAnimatorList(Animator... args) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(args);
        return set;
    }

    /**
     * true hides and cancels the Lottie entry animation; false shows it and plays it from its
     * current state.
     */
    public static void toggleLottie(View view, boolean isVisible) {
        if (isVisible) {
            ((LottieAnimationView) view.findViewById(R.id.iv_enter_anim)).cancelAnimation();
            view.findViewById(R.id.iv_enter_anim).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_enter_anim).setVisibility(View.VISIBLE);
            ((LottieAnimationView) view.findViewById(R.id.iv_enter_anim)).playAnimation();
        }
    }

    /**
     *   缩放的动画 有多个数字平且生成一个动画动态过程 值为需要缩放的比例rate
     */
    public static ObjectAnimator createScaleAnimator(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... rate){
        // The same rate array drives X and Y, so the view scales evenly. Rates 1 and 1.5 grow it
        // by half.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, rate),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, rate));
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        if(listener != null){
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Scrolls to the bottom at once. After 500 ms the image pulses through scale 1, 1, 1.2, 1.1, 1
     * over 1000 ms, in three runs (one plus two reversed repeats), about 3500 ms in all. Every
     * frame scrolls up 10px, so the total scroll depends on the frame count. The task runs when it
     * ends or is cancelled.
     */
    public static ValueAnimator scrollAndBounce(NoFocusScrollView scroll, SimpleDraweeView imageView,Action task){
        scroll.fullScroll(View.FOCUS_DOWN);
        ValueAnimator animator = ValueAnimator.ofFloat(1,1,1.2f,1.1f,1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // The image is made visible on the first frame, after the start delay, not when
                // the method is called.
                if(imageView.getVisibility() != View.VISIBLE){
                    imageView.setVisibility(View.VISIBLE);
                }

                Float value = (Float) valueAnimator.getAnimatedValue();
                imageView.setScaleX(value);
                imageView.setScaleY(value);

                scroll.scrollBy(0, -10);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setStartDelay(500);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(2);
        animator.start();
        return animator;

    }

    /**
     * Null-safe cancel. Cancelling still fires onAnimationEnd, so end tasks added by
     * slideOutAndRun or scrollAndBounce run too.
     */
    public static void cancelAnimator(Animator animator){
        if(animator != null){
            animator.cancel();
        }
    }

    /**
     * Both views move over 300 ms on a linear curve, starting from their current translation. true
     * moves layout_input and fl_chat_container down by the chat container's height plus 16dp, and
     * false returns both to 0.
     */
    public static void slideBottomViews(View view, boolean isInput) {
        final int height = ResUtils.dp2px(16);
        if (isInput) {
            AnimatorSet animator = combineAnimatorList(
                    createTranslationYAnimator(view.findViewById(R.id.layout_input),300,new LinearInterpolator(),null,
                            view.findViewById(R.id.layout_input).getTranslationY(),
                            view.findViewById(R.id.fl_chat_container).getHeight()+height
                    ),
                    createTranslationYAnimator(view.findViewById(R.id.fl_chat_container),300,new LinearInterpolator(),null,
                    view.findViewById(R.id.fl_chat_container).getTranslationY(),
                    view.findViewById(R.id.fl_chat_container).getHeight()+height
            ));
            animator.start();
        }else{
            ObjectAnimator flChatAnimator = createTranslationYAnimator(view.findViewById(R.id.fl_chat_container),300,new LinearInterpolator(),null,
                    view.findViewById(R.id.fl_chat_container).getTranslationY(),
                    0

            );
            ObjectAnimator layoutInputAnimator = createTranslationYAnimator(view.findViewById(R.id.layout_input),300,new LinearInterpolator(),null,
                    view.findViewById(R.id.layout_input).getTranslationY(),
                    0
            );
            combineAnimatorList(layoutInputAnimator,flChatAnimator).start();

        }
    }

    public static ObjectAnimator createAlphaAnimator(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... rate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, rate)
                .setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Both false and true return iv_overlay. true returns it only while the
     * video_gift_guide_has_show preference is false, and gives null after that.
     */
    public static View getGuideView(View view, boolean isOverlayVisible) {
        // 为 true 时只在未看过视频礼物引导时返回引导视图
        if (isOverlayVisible && !ConfigPreferences.getInstance().getBoolean("video_gift_guide_has_show")) {
            return view.findViewById(R.id.iv_overlay);
        } else if (!isOverlayVisible) {
            return view.findViewById(R.id.iv_overlay);
        } else {
            return null;
        }
    }

    /**
     * Builds the same kind of alpha animator as createAlphaAnimator. rate values are alpha levels
     * such as 0f then 1f.
     */
    public static ObjectAnimator createFadeAnimator(View view, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... rate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, rate)
                .setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }


    /**
     * A hide fades out over 300 ms and always ends at GONE, even when INVISIBLE was asked for,
     * with alpha reset to 1. A show sets alpha to 0, makes the view visible when the fade starts,
     * and fades to 1.
     */
    public static void setVisibilityWithFade(View view, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // Covers asking for INVISIBLE on a GONE view, or the reverse. The first check passed,
            // but the view is already hidden, so nothing runs.
            if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
                return;
            }
            view.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                    view.setAlpha(1);
                    animation.removeAllListeners();
                }
            }).setDuration(300).start();
        } else if (visibility == View.VISIBLE && view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    view.setVisibility(View.VISIBLE);
                }
            }).setDuration(300).start();
        }
    }

    /**
     * The rate values are translationY offsets in pixels, as in createTranslationYAnimator.
     */
    public static ObjectAnimator createSlideAnimator(View barrageView, int duration, Interpolator interpolator, Animator.AnimatorListener listener, float... rate) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(barrageView, View.TRANSLATION_Y, rate);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }


    /**
     * Skips only when both visibility and alpha already match the target. Otherwise it restarts
     * from the start alpha, so a half-done fade jumps back before replaying. No duration is set,
     * so the default applies, and an AnimationHelper instance sets visibility at the start and
     * end.
     */
    public static void fadeVisibility(View view, boolean visible) {
        float startAlpha = visible ? 0 : 1;
        float endAlpha = visible ? 1 : 0;

        int endVisibility = visible ? View.VISIBLE : View.GONE;
        if (endVisibility != view.getVisibility() || view.getAlpha() != endAlpha) {
            view.setAlpha(startAlpha);
            view.animate()
                    .alpha(endAlpha)
                    .setListener(new AnimationHelper(visible, view, endVisibility))
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Sets GONE after a fade-out and VISIBLE after a fade-in.
        target.setVisibility(endVisibility);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
