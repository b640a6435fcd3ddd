/*
 * Shows queued gift notifications as a sliding banner, one at a time. A NotifyEvent adds its gift
 * to the handler's queue and, if the queue was empty, sends a message; the handler passes the head
 * to setGift, which loads the image through Fresco, fills the texts and starts the outer slide.
 * The slide pauses once the banner reaches its centred position, then either scrolls the text
 * (when the banner is as wide as the root) or waits, and resumes; reaching the far edge polls the
 * gift and sends the next message. The shown gift stays at the queue head until then, which is how
 * enqueue tells idle from busy.
 */
package com.fendelix.chat.widget.notify;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.event.EventBusUtil;
import com.fendelix.chat.app.event.NotifyEvent;
import com.fendelix.chat.databinding.ViewTrumpetQueueBinding;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.widget.animtebtn.EaseInOutCubicInterpolator;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrumpetQueueView extends FrameLayout implements LifecycleObserver {
    /**
     * Outer slide duration is the distance in ResUtils.toDp units times 1000 / OUTER_SPEED ms,
     * e.g. 660 gives 660 ms.
     */
    public static final int OUTER_SPEED = 1000; //dp/s
    /**
     * Inner text scroll: an overflow of 100 units lasts 100 * 1000 / 20 = 5000 ms.
     */
    public static final int INNER_SPEED = 20; //dp/s
    public static final int LONG_DELAY = 4000; //ms
    public static final int SHORT_DELAY = 1000; //ms
    public ViewTrumpetQueueBinding viewTrumpetQueueBinding;
    public ValueAnimator outerAnimator;
    public ValueAnimator innerAnimator;
    /**
     * Read once at construction; flips every start, end and pause direction below.
     */
    public boolean rtl = UiUtils.isRtl(AppSetup.getContext());
    /**
     * Cleared for each gift in setGift and set at the first pause point, so a pass pauses once; it
     * also picks the fade-in or fade-out alpha formula.
     */
    public boolean hasPaused;
    public GiftQueueHandler queueHandler;


    public TrumpetQueueView(Context context) {
        this(context, null);
    }

    public TrumpetQueueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrumpetQueueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
        viewTrumpetQueueBinding = ViewTrumpetQueueBinding.inflate(LayoutInflater.from(getContext()), this, true);
        queueHandler = new GiftQueueHandler(this);
    }


    /**
     * LTR starts just past the right edge and ends with the banner fully off the left edge at x =
     * -scroll width; RTL is the mirror.
     */
    private int getOuterStart() {
        return rtl ? -getScrollWidth() : getRootWidth();
    }

    private int getOuterEnd() {
        return rtl ? getRootWidth() : -getScrollWidth();
    }

    /**
     * In LTR the text slides from 0 to hsv width minus text width, e.g. 200 - 300 = -100, bringing
     * its hidden end into view; RTL reverses that.
     */
    final int getInnerStart() {
        return rtl ? getHsvWidth() - getTextWidth() : 0;
    }

    private int getInnerEnd() {
        return rtl ? 0 : getHsvWidth() - getTextWidth();
    }

    private int getScrollWidth() {
        return viewTrumpetQueueBinding.llScroll.getWidth();
    }

    private int getHsvWidth() {
        return viewTrumpetQueueBinding.hsv.getWidth();
    }

    private int getTextWidth() {
        return viewTrumpetQueueBinding.llText.getWidth();
    }

    private int getRootWidth() {
        return viewTrumpetQueueBinding.getRoot().getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch, so children of the banner never receive touch events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enqueue(NotifyEvent event) {
        GiftInfo gift = event.notification;
        queueHandler.queue.add(gift);
        // Size 1 means the queue was empty, so nothing is showing and display starts now;
        // otherwise the gift waits until the current one's slide ends.
        if (queueHandler.queue.size() == 1)
            queueHandler.sendEmptyMessage(0);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops queued show messages; the window's handler is shared, so only this view's own is cleared.
        queueHandler.removeCallbacksAndMessages(null);
        if (outerAnimator != null) {
            outerAnimator.cancel();
        }
        if (innerAnimator != null)
            innerAnimator.cancel();
        // stop also unregisters from EventBus and empties the queue, so a reattached view starts
        // idle.
        stop();
        if (getContext() instanceof LifecycleOwner)
            ((LifecycleRegistry) ((LifecycleOwner) getContext()).getLifecycle()).removeObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * True once the banner's x passes the centred position (root - scroll) / 2, moving left in LTR
     * and right in RTL; e.g. root 360 and scroll 200 pause at x < 80 in LTR.
     */
    private boolean reachPausePoint(int i) {
        if (rtl) {
            if (getScrollWidth() == getRootWidth())
                return i > 0;
            return i > (getRootWidth() - getScrollWidth()) / 2;
        } else {
            if (getScrollWidth() == getRootWidth())
                return i < 0;
            return i < (getRootWidth() - getScrollWidth()) / 2;
        }
    }

    private void startInnerAnim() {
        innerAnimator = rtl ? ValueAnimator.ofInt(getInnerStart(), getInnerEnd()) :
                ValueAnimator.ofInt(getInnerStart(), getInnerEnd());
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private void resumeOuter(){
                outerAnimator.resume();
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                viewTrumpetQueueBinding.llText.setX(i);
                // ValueAnimator delivers the exact end value on its last frame, so this fires; the
                // outer slide resumes SHORT_DELAY ms after the text stops.
                if (i == getInnerEnd()) {
                    postDelayed(()->resumeOuter(), SHORT_DELAY);
                }
            }
        });
        innerAnimator.setDuration((int) (ResUtils.toDp(getTextWidth() - getHsvWidth()) * 1000 / INNER_SPEED));
        innerAnimator.start();
    }

    final void startOuterAnim() {
        outerAnimator = rtl ? ValueAnimator.ofInt(getOuterStart(), getOuterEnd()) : ValueAnimator.ofInt(getOuterStart(), getOuterEnd());
        outerAnimator.setInterpolator(new EaseInOutCubicInterpolator());
        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private void resumeOuter(){
                outerAnimator.resume();
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TrumpetQueueView.this.setVisibility(VISIBLE);
                int i = (int) animation.getAnimatedValue();
                viewTrumpetQueueBinding.llScroll.setX(i);
                // In LTR before the pause alpha is (root - x) / scroll, e.g. root 360, scroll 200:
                // x = 360 gives 0, x = 260 gives 0.5; after the pause (scroll + x) / scroll fades
                // to 0 at x = -scroll. RTL swaps the two formulas.
                if (hasPaused == rtl)
                    setAlpha((getRootWidth() - i) * 1.0f / getScrollWidth());
                else
                    setAlpha((getScrollWidth() + i) * 1.0f / getScrollWidth());
                // A full-width banner then scrolls its text, whose end resumes the slide; a
                // narrower one just waits LONG_DELAY ms.
                if (reachPausePoint(i) && !hasPaused) {
                    hasPaused = true;
                    outerAnimator.pause();
                    if (getScrollWidth() == getRootWidth())
                        startInnerAnim();
                    else
                        postDelayed(()->resumeOuter(), LONG_DELAY);
                }
                // Runs on the final frame: the shown gift leaves the queue and the handler shows
                // the next one, if any.
                if (i == getOuterEnd()) {
                    queueHandler.queue.poll();
                    queueHandler.sendEmptyMessage(0);
                }
            }
        });
        outerAnimator.setDuration((int) (ResUtils.toDp(getRootWidth() + getScrollWidth()) * 1000/OUTER_SPEED));
        outerAnimator.start();
    }

    public void setGift(GiftInfo gift){
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(gift.imageUrl))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the callbacks run on whichever thread delivers the result,
        // hence the hops to the handler's and view's threads below.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                if(dataSource!=null) {
                    dataSource.close();
                }
                // A failed image still advances the queue, so one bad URL does not block later
                // gifts.
                queueHandler.post(() -> {
                    queueHandler.queue.poll();
                    queueHandler.sendEmptyMessage(0);
                });
            }

            @Override
            public void onNewResultImpl(@Nullable Bitmap result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Results with isFinished false are ignored here and do not advance the
                        // queue; only the final one is shown.
                        if (source.isFinished() && result != null) {
                            Bitmap tmpBitmap = Bitmap.createBitmap(result);
                            if (tmpBitmap != null && viewTrumpetQueueBinding.ivGift != null) {
                                viewTrumpetQueueBinding.ivGift.setImageBitmap(tmpBitmap);
                                setVisibility(VISIBLE);
                                hasPaused = false;
                                viewTrumpetQueueBinding.tvFrom.setText(gift.from);
                                viewTrumpetQueueBinding.tvTo.setText(gift.to);
                                // startOuterAnim reads the banner and text widths, which match the
                                // new texts only after a layout pass; the 10 ms delay leaves room
                                // for it.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewTrumpetQueueBinding.llText.setX(getInnerStart());
                                        startOuterAnim();
                                    }
                                }, 10);
                                source.close();
                                return;
                            }
                            // Without a usable bitmap or image view the gift is skipped and the
                            // next one requested.
                            queueHandler.queue.poll();
                            queueHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Events are received only between ON_START and ON_STOP of the owning lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start(){
        EventBusUtil.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop(){
        EventBusUtil.unregister(this);
        // Gifts queued before stopping are discarded rather than shown later.
        queueHandler.queue.clear();
        queueHandler.removeMessages(0);
    }
}
