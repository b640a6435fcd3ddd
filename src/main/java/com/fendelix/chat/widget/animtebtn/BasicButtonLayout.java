/*
 * Turns a ConstraintLayout into a pressable button: a down touch scales it toward MIN_SCALE or
 * MAX_SCALE and, in SCALE_MIN style, fades a mask tint over its background. An up or cancel
 * springs it back to scale 1 and clears the tint. Each new animation first cancels any running one
 * held in prevAnim, then starts from the current scale and curColor, so quick repeated touches
 * continue smoothly. A release ending inside the view's bounds calls the click listener after the
 * spring-back, then the onActionUpEnd hook.
 */
package com.fendelix.chat.widget.animtebtn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendelix.chat.R;

public class BasicButtonLayout extends ConstraintLayout implements View.OnTouchListener {
    public enum Style{
        SCALE_MAX, SCALE_MIN
    }

    public float lastX;
    public float lastY;
    public float MAX_SCALE;
    public float MIN_SCALE;
    public int maskColor;
    public Style style = Style.SCALE_MIN;
    /**
     * Last animator set started; it is cancelled before each new one so two sets never drive
     * scaleX and scaleY at once.
     */
    public Animator prevAnim;
    public volatile boolean isInTouch = false;
    /**
     * Tint currently applied to the background, 0 when none; press and release fades start from
     * it.
     */
    public int curColor = 0;

    public BasicButtonLayout(Context context) {
        this(context, null);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BasicButtonLayout);
        // Style attribute value 1, also the default, selects SCALE_MIN; any other value selects
        // SCALE_MAX.
        int temp = a.getInt(R.styleable.BasicButtonLayout_style, 1);
        setStyle(temp==1?Style.SCALE_MIN:Style.SCALE_MAX);
        MAX_SCALE = a.getFloat(R.styleable.BasicButtonLayout_maxScale, 1.1f);
        MIN_SCALE = a.getFloat(R.styleable.BasicButtonLayout_minScale, .9f);
        a.recycle();
        maskColor = getResources().getColor(R.color.mask);
        setOnTouchListener(this);
        // Posted because width and height are still 0 inside the constructor; after layout each
        // side is padded by half the growth at MAX_SCALE, e.g. width 200 and MAX_SCALE 1.1 give
        // (220 - 200) / 2 = 10 px left and right.
        post(new Runnable() {
            @Override
            public void run() {
                int dx = (int) ((getWidth()*MAX_SCALE - getWidth())/2);
                int dy = (int) ((getHeight()*MAX_SCALE - getHeight())/2);
                setPadding(dx, dy, dx, dy);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startActionDownAnimation();
                break;
            case MotionEvent.ACTION_UP:
                startActionUpAnimation(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture animates back without the click, and on this path isInTouch
                // is left as it was.
                startActionUpAnimation(false);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the later MOVE, UP and CANCEL
        // events of the gesture reach this listener.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable sourceDrawable = getBackground();
        if(sourceDrawable!=null)
        {
            sourceDrawable = sourceDrawable.mutate();
            // A filter colour of 0 is fully transparent, so enabling removes the visible mask;
            // mutate keeps the filter off other drawables loaded from the same resource.
            sourceDrawable.setColorFilter(enabled?0:maskColor, PorterDuff.Mode.SRC_ATOP);
        }
    }


    public void setStyle(Style style) {
        this.style = style;
    }

    public void startActionDownAnimation() {
        if (prevAnim != null && prevAnim.isRunning())
            prevAnim.cancel();
        isInTouch = true;
        // Starting from getScaleX rather than 1 lets a press that interrupts a release continue
        // from the view's current scale.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX",
                getScaleX(), style==Style.SCALE_MIN?MIN_SCALE:MAX_SCALE);
        scaleXAnim.setInterpolator(new SmoothStepInterpolator());
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY",
                getScaleY(), style==Style.SCALE_MIN?MIN_SCALE:MAX_SCALE);
        scaleYAnim.setInterpolator(new SmoothStepInterpolator());

        ValueAnimator maskAnim = ValueAnimator.ofArgb(curColor, maskColor);
        maskAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // In SCALE_MAX style the fade still runs but nothing is tinted and curColor stays
                // unchanged.
                if(style!=Style.SCALE_MAX)
                {
                    curColor = (int) animation.getAnimatedValue();
                    Drawable sourceDrawable = getBackground();
                    if(sourceDrawable!=null)
                    {
                        sourceDrawable = sourceDrawable.mutate();
                        sourceDrawable.setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, maskAnim);
        animatorSet.setDuration(100);
        animatorSet.start();
        prevAnim = animatorSet;
    }

    public void startActionUpAnimation(boolean withOnClickCallback) {
        if (prevAnim != null && prevAnim.isRunning())
            prevAnim.cancel();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), 1.0f);
        scaleXAnim.setInterpolator(new ElasticInterpolator(0.2f));
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), 1.0f);
        scaleYAnim.setInterpolator(new ElasticInterpolator(0.2f));

        ValueAnimator maskAnim = ValueAnimator.ofArgb(curColor, 0);
        maskAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curColor = (int) animation.getAnimatedValue();
                Drawable sourceDrawable = getBackground();
                if(sourceDrawable!=null)
                {
                    sourceDrawable = sourceDrawable.mutate();
                    sourceDrawable.setColorFilter(curColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim, maskAnim);
        animatorSet.setDuration(500);
        // Android also runs onAnimationEnd when a set is cancelled, so a new press that cancels
        // this set still goes through the click check with the new down coordinates.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if(withOnClickCallback){
                    // The test uses local coordinates, so a release at x = -5 or past getWidth
                    // counts as sliding off and skips the click.
                    if(lastX>=0&&lastX<=getWidth()&&lastY>=0&&lastY<=getHeight()){
                        callOnClick();
                    }
                    isInTouch = false;
                    onActionUpEnd();
                }
            }
        });
        animatorSet.start();
        prevAnim = animatorSet;
    }

    /**
     * Empty hook for subclasses, called on the release path after the click check, not after a
     * cancel.
     */
    public void onActionUpEnd(){

    }
}
