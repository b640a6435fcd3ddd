/*
 * Draws a radar-style backdrop of three fixed rings and two expanding ripples, and places avatars
 * of nearby users on the inner and outer rings. Ten pairs of NearbyItemView are created up front.
 * nearbyItemViews maps each pair to the Rect it currently occupies. Data passed to apply goes into
 * a DoubleBufferPool; each round takes ten items from it. The first round places every pair at
 * once through shuffleAll. Later rounds move one pair at a time through shuffleInSequence,
 * shuffleNext and triggerNext, and each pair swaps which of its two views shows the new item.
 */
package com.fendelix.chat.module.nearby.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.data.model.nearby.NearbyInfo;
import com.fendelix.chat.data.model.nearby.NearbyResponse;
import com.fendelix.chat.util.RandomUtil;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also receives the pool's empty signal and forwards it to the registered NearbyClickListener.
 */
public class NearbyLayout extends ConstraintLayout implements DoubleBufferPool.OnPoolEmptyListener {

    /**
     * Set only in onSizeChanged. All placement maths is relative to centerX and centerY, so they
     * stay 0 until the first layout pass.
     */
    public int width, height;
    public int centerX, centerY;

    /**
     * Receives whole responses through fill and hands out batches through take. Passing this
     * registers the layout for onPoolEmpty.
     */
    public DoubleBufferPool<com.fendelix.chat.data.model.nearby.NearbyInfo> buffer = new DoubleBufferPool<>(this);

    /**
     * Ring paints for the small, medium and large rings. paint2 and paint3 copy paint's stroke
     * settings and change only the colour.
     */
    public Paint paint, paint2, paint3;
    /**
     * Alpha for the first ripple, written by calculateAnimator and read in dispatchDraw. It runs
     * from 76 down to 0 as the ripple grows; currentAplha2 does the same for the second ripple.
     */
    public int currentAplha = 255;
    public int currentAplha2 = 255;
    public NearbyClickListener callBack;


    /**
     * Minimum spacing between centres on the same ring in shuffleAll. shuffleSingle uses
     * randomDistance instead.
     */
    public final int distance = ResUtils.dp(80.0F);
    public static final int BUFFER_LOAD_SIZE = 10;

    /**
     * Cleared when a round starts. Each ripple animator then cancels itself on its next repeat or
     * delayed start.
     */
    public volatile boolean enableDrawCircle = true;
    public boolean isRtL = false;


    /**
     * Its animated value is never read. It only calls postInvalidate on every frame, so
     * dispatchDraw keeps repainting the ripples.
     */
    public ValueAnimator invalidateAnimator;

    public Disposable allDisposable;
    public Disposable singleDisposable;
    public ValueAnimator calculateAnimator;
    public ValueAnimator calculateAnimator2;

    public Paint paintCircleAnim;

    public final int largeCircleSize = ResUtils.dp(480.0F);
    public final int largeIconSize = ResUtils.dp(80.0F);
    public final int mediumCircleSize = ResUtils.dp(350.0F);
    public final int mediumIconSize = ResUtils.dp(60.0F);
    public final int smallCircleSize = ResUtils.dp(216.0F);
    public final int smallIconSize = ResUtils.dp(50.0F);

    /**
     * Volatile because the placement loops running on RxJava io threads poll it to stop early.
     * True while a round is in progress.
     */
    public volatile boolean isRunning = false;
    /**
     * Counts the steps of the current sequence round. triggerNext stops the round once it reaches
     * the number of pairs.
     */
    public int looperCount = 0;
    /**
     * Largest ripple radius; ripples grow from startCircleSize up to this value.
     */
    public final int maxCircleSize = ResUtils.dp(550.0F) / 2;
    public final float startCircleSize = ResUtils.dp(23.0F);
    /**
     * Current ripple radii, written by the two calculate animators and read in dispatchDraw.
     */
    public float currentCircleDistance, currentCircleDistance2;
    /**
     * Key is a pair of views sharing one slot; the value is the slot's current bounds in layout
     * coordinates. A Rect of all -1 means the pair has never been placed.
     */
    public Map<Pair<NearbyItemView, NearbyItemView>, Rect> nearbyItemViews = new ArrayMap<>();

    /**
     * Minimum spacing used by shuffleSingle when checking a candidate against existing slots.
     */
    public final int randomDistance = ResUtils.dp(80.0F);

    /**
     * Chooses which view of each pair is the visible one. It starts true because animateAll shows
     * only first views, and it flips before each sequence round.
     */
    public volatile boolean showFirst = true;

    public NearbyLayout(Context context) {
        super(context);
        init();
    }

    public NearbyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearbyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor. The views and paints must exist before the animators start
     * driving redraws.
     */
    private void init() {
        isRtL = UiUtils.isRtl(AppSetup.getContext());
        initViews();
        initPaint();
        // Runs forever with a 10-second restart cycle. Only the per-frame invalidation matters, so
        // the 0..600 range has no effect.
        invalidateAnimator = ValueAnimator.ofInt(0, 600);
        invalidateAnimator.addUpdateListener(animation -> postInvalidate());
        invalidateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        invalidateAnimator.setRepeatMode(ValueAnimator.RESTART);
        invalidateAnimator.setDuration(10000);
        invalidateAnimator.start();
        // Animated value 0 to 3 over 4 seconds, eased. For example, at 1.5 the alpha is
        // (3-1.5)*25.5 = 38 and the radius is halfway between startCircleSize and maxCircleSize.
        // At 3 the alpha reaches 0, so the ripple fades out as it reaches full size.
        calculateAnimator = ValueAnimator.ofFloat(0, 3);
        calculateAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            currentAplha = (int) ((3 - value) * 25.5);
            currentCircleDistance = (maxCircleSize - startCircleSize) * value / 3 + startCircleSize;
        });
        calculateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        calculateAnimator.setRepeatMode(ValueAnimator.RESTART);
        calculateAnimator.setDuration(4000);
        calculateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        calculateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Cancellation is posted rather than done inside the listener, so the animator is
                // not torn down while it is dispatching this callback. The field is nulled
                // afterwards.
                if (!enableDrawCircle) {
                    post(this::cancelCalculateAnimator);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            private void cancelCalculateAnimator() {
                if (calculateAnimator != null) {
                    calculateAnimator.cancel();
                    calculateAnimator.removeAllListeners();
                    calculateAnimator.removeAllUpdateListeners();
                }
                calculateAnimator = null;
            }
        });
        // Same curve as the first ripple, driving currentAplha2 and currentCircleDistance2.
        calculateAnimator2 = ValueAnimator.ofFloat(0, 3);
        calculateAnimator2.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            currentAplha2 = (int) ((3 - value) * 25.5);
            currentCircleDistance2 = (maxCircleSize - startCircleSize) * value / 3 + startCircleSize;
        });
        calculateAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        calculateAnimator2.setRepeatMode(ValueAnimator.RESTART);
        calculateAnimator2.setDuration(4000);
        // A 2000 ms delay against a 4000 ms cycle keeps the two ripples half a cycle apart.
        calculateAnimator2.setStartDelay(2000);
        calculateAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        calculateAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (!enableDrawCircle) {
                    post(this::cancelCalculateAnimator2);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Catches a round that started during the start delay: the second ripple is
                // cancelled before it ever repeats.
                if (!enableDrawCircle) {
                    post(this::cancelCalculateAnimator2OnStart);
                }
            }

            private void cancelCalculateAnimator2() {
                if (calculateAnimator2 != null) {
                    calculateAnimator2.cancel();
                    calculateAnimator2.removeAllListeners();
                    calculateAnimator2.removeAllUpdateListeners();
                }
                calculateAnimator2 = null;
            }

            private void cancelCalculateAnimator2OnStart() {
                if (calculateAnimator2 != null) {
                    calculateAnimator2.cancel();
                    calculateAnimator2.removeAllListeners();
                    calculateAnimator2.removeAllUpdateListeners();
                }
                calculateAnimator2 = null;
            }
        });
        calculateAnimator.start();
        calculateAnimator2.start();
    }

    /**
     * All three ring paints are 3dp anti-aliased strokes. paintCircleAnim is a filled paint whose
     * alpha is reset before each ripple is drawn.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.nearby_circle));
        paint.setStrokeWidth(ResUtils.dp(3.0F));

        paint2 = new Paint(paint);
        paint2.setColor(getResources().getColor(R.color.nearby_medium_circle));

        paint3 = new Paint(paint);
        paint3.setColor(getResources().getColor(R.color.nearby_large_circle));

        paintCircleAnim = new Paint();
        paintCircleAnim.setAntiAlias(true);
        paintCircleAnim.setStyle(Paint.Style.FILL);
        paintCircleAnim.setColor(getResources().getColor(R.color.nearby_anim_circle));
    }

    /**
     * Builds the ten view pairs once. Every view sits at the parent's top-start corner, so the
     * translation set later equals its offset from that corner.
     */
    private void initViews() {
        for (int i = 0; i < 10; i++) {
            NearbyItemView itemView = new NearbyItemView(getContext());
            // The two ID ranges, 4097..4106 and 8193..8202, do not overlap, so each ConstraintSet
            // connect targets exactly one view.
            itemView.setId(i + 4097);
            addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            NearbyItemView itemView2 = new NearbyItemView(getContext());
            itemView2.setId(i + 8193);
            addView(itemView2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The set is cloned after both new views are added, so it covers every child added so
            // far before the constraints are applied.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.connect(itemView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(itemView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(itemView2.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            constraintSet.connect(itemView2.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.applyTo(this);
            setConstraintSet(null);

            // A rect of -1s marks a pair that has not been placed yet
            nearbyItemViews.put(new Pair<>(itemView, itemView2), new Rect(-1, -1, -1, -1));
        }
    }

    /**
     * Stops all work tied to the window: pending rounds, subscriptions, the callback and all three
     * animators. The animators are created only in init, so nothing here starts them again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
        callBack = null;
        if (invalidateAnimator != null) {
            invalidateAnimator.cancel();
            invalidateAnimator.removeAllListeners();
            invalidateAnimator.removeAllUpdateListeners();
        }

        if (calculateAnimator != null) {
            calculateAnimator.cancel();
            calculateAnimator.removeAllListeners();
            calculateAnimator.removeAllUpdateListeners();
        }

        if (calculateAnimator2 != null)
        {
            calculateAnimator2.cancel();
            calculateAnimator2.removeAllListeners();
            calculateAnimator2.removeAllUpdateListeners();
        }
    }

    /**
     * Stores the size and centre that every ring, ripple and placement calculation uses. Odd sizes
     * round the centre down, e.g. width 1081 gives centerX 540.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Sizes are diameters, so half of each is the radius. The fixed rings are drawn first,
        // then the two ripples with their current alpha.
        canvas.drawCircle(centerX, centerY, smallCircleSize / 2, paint);
        canvas.drawCircle(centerX, centerY, mediumCircleSize / 2, paint2);
        canvas.drawCircle(centerX, centerY, largeCircleSize / 2, paint3);
        paintCircleAnim.setAlpha(currentAplha);
        canvas.drawCircle(centerX, centerY, currentCircleDistance, paintCircleAnim);
        paintCircleAnim.setAlpha(currentAplha2);
        canvas.drawCircle(centerX, centerY, currentCircleDistance2, paintCircleAnim);
        // Calling super last draws the child avatars on top of the rings and ripples.
        super.dispatchDraw(canvas);
    }

    /**
     * Adds all of the response's items to the pool.
     */
    private void buffer(NearbyResponse response) {
        buffer.fill(response.getNearbyInfos());
    }

    /**
     * Called by DoubleBufferPool; forwarded only when a callback is set.
     */
    @Override
    public void onPoolEmpty() {
        if (callBack != null) {
            callBack.onPoolEmpty();
        }
    }

    // Picks up to 4 positions on the small circle and 6 on the medium circle, giving up after one second
    private void shuffleAll(Consumer<List<Rect>> consumer) {
        // Any earlier full shuffle or running sequence step is disposed, so only this search
        // delivers positions.
        if (allDisposable != null && !allDisposable.isDisposed()) {
            allDisposable.dispose();
        }

        if (singleDisposable != null && !singleDisposable.isDisposed()) {
            singleDisposable.dispose();
        }
        allDisposable = Observable.create(new ObservableOnSubscribe<List<Rect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Rect>> emitter) throws Throwable {
                long start = System.currentTimeMillis();
                HashSet<Point> large = new HashSet<>();
                HashSet<Point> medium = new HashSet<>();
                // Stops when ten points are held or one second has passed; a timeout yields fewer
                // than ten. The set named large holds points on the small ring (at most 4); medium
                // holds up to 6 points on the medium ring. HashSet drops a point that exactly
                // repeats one already held.
                while (medium.size() + large.size() != 10 && Math.abs(System.currentTimeMillis() - start) < 1000) {
                    if (large.size() < 4) {
                        int x = RandomUtil.randomInt(centerX - smallCircleSize / 2, centerX + smallCircleSize / 2);
                        // Solves the circle equation for the chosen x. For a radius of 100 and x
                        // 60 from centre, s1 = sqrt(10000 - 3600) = 80. The point then lies at
                        // centreY+80 or centreY-80, picked at random.
                        int s1 = (int) Math.sqrt(Math.pow(smallCircleSize / 2, 2) - Math.pow(Math.abs(centerX - x), 2));
                        int y1 = centerY + s1;
                        int y2 = centerY - s1;
                        boolean randomBoolean = RandomUtil.randomBoolean();
                        boolean conflict = false;
                        for (Point pos : large) {
                            if (isConflict(pos, new Point(x, randomBoolean ? y1 : y2), distance)) {
                                conflict = true;
                                break;
                            }
                        }
                        if (!conflict) {
                            large.add(new Point(x, randomBoolean ? y1 : y2));
                        }
                    }

                    if (medium.size() < 6) {
                        int x = RandomUtil.randomInt(centerX - mediumCircleSize / 2, centerX + mediumCircleSize / 2);
                        // Medium-ring candidates closer than 30dp to either screen edge are
                        // dropped. The continue also skips to the next loop pass; the small-ring
                        // step for that pass has already run.
                        if (x + ResUtils.dp(30.0F) > UiUtils.getScreenWidth(getContext())
                                || x - ResUtils.dp(30.0F) < 0)
                        {
                            continue;
                        }
                        int s1 = (int) Math.sqrt(Math.pow(mediumCircleSize / 2, 2) - Math.pow(Math.abs(centerX - x), 2));
                        int y1 = centerY + s1;
                        int y2 = centerY - s1;
                        boolean randomBoolean = RandomUtil.randomBoolean();
                        boolean conflict = false;
                        for (Point pos : medium) {
                            if (isConflict(pos, new Point(x, randomBoolean ? y1 : y2), distance)) {
                                conflict = true;
                                break;
                            }
                        }
                        if (!conflict) {
                            medium.add(new Point(x, randomBoolean ? y1 : y2));
                        }
                    }
                }
                // Small-ring points get a square of largeIconSize centred on the point.
                List<Rect> rects = new ArrayList<>();
                for (Point point : large) {
                    rects.add(new Rect(point.x - largeIconSize / 2,
                            point.y - largeIconSize / 2,
                            point.x + largeIconSize / 2,
                            point.y + largeIconSize / 2));
                }
                for (Point point : medium) {
                    // Medium-ring squares keep the top-left corner a largeIconSize square would
                    // have and choose smallIconSize or mediumIconSize for the side. A smaller icon
                    // therefore extends right and down from that corner.
                    int size = RandomUtil.randomBoolean() ? smallIconSize : mediumIconSize;
                    rects.add(new Rect(point.x - largeIconSize / 2,
                            point.y - largeIconSize / 2,
                            point.x - largeIconSize / 2 + size,
                            point.y - largeIconSize / 2 + size));
                }
                emitter.onNext(rects);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Starts a round that re-places only the pairs already on screen, one at a time, feeding each
     * placement to consumer.
     */
    private void shuffleInSequence(List<com.fendelix.chat.data.model.nearby.NearbyInfo> datas, Consumer<Placement> consumer) {
        if (singleDisposable != null && !singleDisposable.isDisposed()) {
            singleDisposable.dispose();
            singleDisposable = null;
        }


        // Posted so the pair scan and the start of the chain run on the UI thread after any work
        // already queued.
        post(new Runnable() {
            @Override
            public void run() {
                List<Pair<NearbyItemView, NearbyItemView>> views = new ArrayList<>();
                for (Pair<NearbyItemView, NearbyItemView> pair : nearbyItemViews.keySet()) {
                    Rect rect = nearbyItemViews.get(pair);
                    // Only pairs with a real position take part; pairs still marked with all -1
                    // stay hidden this round.
                    if (rect != null &&
                            (rect.top != -1
                                    || rect.bottom != -1
                                    || rect.right != -1
                                    || rect.left != -1))
                    {
                        views.add(pair);
                    }
                }
                // Reset so triggerNext can limit this round to at most nearbyItemViews.size()
                // steps.
                looperCount = 0;
                if (views.isEmpty()) {
                    isRunning = false;
                    startNearbyAnimation(false);
                } else {
                    Pair<NearbyItemView, NearbyItemView> currentView = views.remove(0);
                    // The first pair and the first data item start the chain. Each later step
                    // takes the next pair and the next item in triggerNext.
                    shuffleNext(views, currentView, nearbyItemViews.get(currentView), datas.remove(0), datas, consumer);
                }
            }
        });

    }

    /**
     * Runs one step of a sequence round. A new position for currentView is computed and passed to
     * consumer together with info, then triggerNext schedules the next step. A step is skipped if
     * the round has been stopped.
     */
    private void shuffleNext(List<Pair<NearbyItemView, NearbyItemView>> views,
                             Pair<NearbyItemView, NearbyItemView> currentView,
                             Rect oldRect,
                             com.fendelix.chat.data.model.nearby.NearbyInfo info,
                             List<com.fendelix.chat.data.model.nearby.NearbyInfo> datas,
                             Consumer<Placement> consumer)
    {
        if (!isRunning) {
            return;
        }
        // The map step only builds the placement Observable. The search inside it runs when accept
        // subscribes to that Observable.
        singleDisposable = new io.reactivex.rxjava3.internal.operators.observable.ObservableSingleMaybe<>(Observable.just(oldRect)
                .map(new Function<Rect, Observable<Placement>>() {
                    @Override
                    public Observable<Placement> apply(Rect rect) throws Throwable {
                        return shuffleSingle(currentView, looperCount, rect, info);
                    }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<Observable<Placement>>() {
                    @Override
                    public void accept(Observable<Placement> placementObservable) throws Throwable {
                        // Checked again on delivery because reset may have run while the step was
                        // pending.
                        if (isRunning) {
                            if (consumer != null) {
                                placementObservable.subscribe(consumer, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Throwable {

                                    }
                                });
                            }
                            // The chain continues whether or not this pair got a position; a
                            // failed search only reaches the empty error consumer.
                            triggerNext(views, datas, consumer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        // On an error in the outer stream the round still advances to the next
                        // pair rather than stopping.
                        if (isRunning) {
                            Log.getStackTraceString(e);
                            triggerNext(views, datas, consumer);
                        }
                    }
                });
    }

    // Finds a free spot on the small or medium circle for one pair of views, giving up after one second
    private Observable<Placement> shuffleSingle(Pair<NearbyItemView, NearbyItemView> currentView,
                                                int looperCount,
                                                Rect oldRect,
                                                com.fendelix.chat.data.model.nearby.NearbyInfo info)
    {
        return Observable.create(new ObservableOnSubscribe<Placement>() {
            @Override
            public void subscribe(ObservableEmitter<Placement> emitter) throws Throwable {
                long start = System.currentTimeMillis();

                HashSet<Point> large = new HashSet<>();
                HashSet<Point> medium = new HashSet<>();
                // Existing slots are sorted by which ring their centre is nearer. A centre equally
                // near both rings counts as medium. The set named large collects the small-ring
                // slots.
                for (Rect point : nearbyItemViews.values()) {
                    Point pos = new Point((point.right + point.left) / 2, (point.bottom + point.top) / 2);
                    if (Math.abs(distanceOfCenter(pos) - smallCircleSize / 2) >= Math.abs(distanceOfCenter(pos) - mediumCircleSize / 2)) {
                        medium.add(pos);
                    } else {
                        large.add(pos);
                    }
                }


                Rect rect1 = null;
                // Retries random candidates for up to one second and stops at once if the round is
                // cancelled.
                while (rect1 == null && Math.abs(System.currentTimeMillis() - start) < 1000) {
                    if (!isRunning) {
                        emitter.onComplete();
                        return;
                    }

                    boolean isIn = RandomUtil.randomBoolean();
                    // Picks the ring at random each try. isIn means the small ring, whose
                    // candidates are checked only against small-ring slots.
                    int r = isIn ? smallCircleSize : mediumCircleSize;
                    int x = RandomUtil.randomInt(centerX - r / 2, centerX + r / 2);
                    int s1 = (int) Math.sqrt(Math.pow(r / 2, 2) - Math.pow(Math.abs(centerX - x), 2));
                    int y1 = centerY + s1;
                    int y2 = centerY - s1;
                    // Here the edge check runs after the circle maths, but on both rings;
                    // candidates within 30dp of a screen edge are retried.
                    if (x + ResUtils.dp(30.0F) > UiUtils.getScreenWidth(getContext())
                            || x - ResUtils.dp(30.0F) < 0)
                    {
                        continue;
                    }

                    boolean randomBoolean = RandomUtil.randomBoolean();
                    boolean conflict = false;
                    // The pair's own old slot is still in these sets, so a new spot must also keep
                    // randomDistance from where the pair currently sits.
                    for (Point pos : isIn ? large : medium) {
                        if (isConflict(pos, new Point(x, randomBoolean ? y1 : y2), randomDistance)) {
                            conflict = true;
                            break;
                        }
                    }
                    if (!conflict) {
                        // Small-ring slots always use largeIconSize, which gives scale 1.
                        // Medium-ring slots pick the smaller or medium icon at random, and the
                        // top-left is placed as for a largeIconSize square.
                        int size = isIn ? largeIconSize : (RandomUtil.randomBoolean() ? smallIconSize : mediumIconSize);
                        int y = randomBoolean ? y1 : y2;
                        rect1 = new Rect(x - largeIconSize / 2,
                                y - largeIconSize / 2,
                                x - largeIconSize / 2 + size,
                                y - largeIconSize / 2 + size);
                    }
                }
                // The chosen rect is written back into nearbyItemViews before emitting, so later
                // steps avoid it.
                if (rect1 != null) {
                    Placement placement = new Placement();
                    placement.views = currentView;
                    placement.rect = rect1;
                    placement.scale = 1.0F * Math.abs(rect1.right - rect1.left) / largeIconSize;
                    placement.info = info;
                    nearbyItemViews.put(currentView, rect1);
                    emitter.onNext(placement);
                } else {
                    // A search that times out emits an error and no placement.
                    emitter.onError(new IllegalArgumentException("failed to place item in position"));
                }
                emitter.onComplete();
            }

        });
    }

    /**
     * One step's result: the pair to update, the item to show, its target bounds and the scale of
     * its width against largeIconSize.
     */
    public class Placement {
        public Pair<NearbyItemView, NearbyItemView> views;
        public com.fendelix.chat.data.model.nearby.NearbyInfo info;
        public Rect rect;
        public float scale;
    }

    /**
     * Straight-line distance from the view centre, truncated to whole pixels.
     */
    private int distanceOfCenter(Point point) {
        return (int) Math.sqrt(Math.pow(Math.abs(point.y - centerY), 2) + Math.pow(Math.abs(point.x - centerX), 2));
    }

    /**
     * Waits between about 3 and 4 seconds (a random 2000 to 3000 plus 1000 ms) before placing the
     * next pair. When no pairs remain, the round ends and a new one starts.
     */
    private void triggerNext(List<Pair<NearbyItemView, NearbyItemView>> views,
                             List<com.fendelix.chat.data.model.nearby.NearbyInfo> datas,
                             Consumer<Placement> consumer)
    {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                looperCount += 1;
                if (!views.isEmpty()) {
                    Pair<NearbyItemView, NearbyItemView> currentView = views.remove(0);
                    com.fendelix.chat.data.model.nearby.NearbyInfo data = null;
                    if (!datas.isEmpty()) {
                        data = datas.remove(0);
                    }
                    // Once looperCount reaches the number of pairs, the round ends without
                    // starting another.
                    if (looperCount >= 0 && looperCount < nearbyItemViews.size()) {
                        shuffleNext(views, currentView, nearbyItemViews.get(currentView), data, datas, consumer);
                    } else {
                        isRunning = false;
                    }
                } else {
                    isRunning = false;
                    startNearbyAnimation(false);
                }
            }
        }, RandomUtil.randomInt(2000, 3000) + 1000);
    }

    /**
     * Compares squared distances, so no square root is needed. Points 60 apart with distance 80
     * give 3600 < 6400, which is a conflict.
     */
    private boolean isConflict(Point point1, Point point2, int distance) {
        return Math.pow(Math.abs(point1.y - point2.y), 2) + Math.pow(Math.abs(point1.x - point2.x), 2) < Math.pow(distance, 2);
    }

    /**
     * Starts a round. isFirst places all pairs at once; otherwise pairs are re-placed one by one.
     */
    private void startNearbyAnimation(boolean isFirst) {
        // A round needs ten items; with fewer it returns and leaves isRunning unchanged.
        List<NearbyInfo> items = buffer.take(BUFFER_LOAD_SIZE);
        if (items.size() < 10) {
            return;
        }
        int totalSize = items.size();
        if (totalSize == 0) {
            return;
        }
        // Disabling the ripple here makes both ripple animators stop at their next repeat.
        enableDrawCircle = false;
        isRunning = true;
        if (isFirst) {
            showFirst = true;
            // The first round lays out every pair at the positions from one full shuffle. After a
            // 3700 ms delay it starts the first sequence round.
            shuffleAll(new Consumer<List<Rect>>() {
                @Override
                public void accept(List<Rect> rects) throws Throwable {
                    int rectSize = rects.size();
                    int i = 0;
                    // Rects go to pairs in map iteration order. If the shuffle returned fewer than
                    // ten, the remaining pairs keep their old rect.
                    Iterator<Pair<NearbyItemView, NearbyItemView>> iterator = nearbyItemViews.keySet().iterator();
                    while (iterator.hasNext() && i != rectSize) {
                        Pair<NearbyItemView, NearbyItemView> pair = iterator.next();
                        nearbyItemViews.put(pair, rects.get(i));
                        i++;
                    }

                    layoutAll();
                    animateAll(items);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startNearbyAnimation(false);
                        }
                    }, 3700);
                }
            });
        } else {
            // Each round alternates which view of a pair appears and which disappears
            showFirst = !showFirst;
            // Each placement moves the hidden view of a pair to the new slot, loads the item and
            // fades it in. The visible view fades out.
            shuffleInSequence(items, new Consumer<Placement>() {
                @Override
                public void accept(Placement placement) throws Throwable {
                    // A failed search sends no placement, so these checks only guard against
                    // partly filled results.
                    if (placement != null && placement.rect != null && placement.views != null) {
                        if (showFirst) {
                            if (placement.views.first != null && placement.info != null) {
                                // Constraints anchor views at the start edge, so in right-to-left
                                // layouts the offset is negated to move away from that edge.
                                placement.views.first.setTranslationX(isRtL ? -placement.rect.left : placement.rect.left);
                                placement.views.first.setTranslationY(placement.rect.top);
                                placement.views.first.setScaleX(placement.scale);
                                placement.views.first.setScaleY(placement.scale);
                                placement.views.first.loadNearbyInfo(placement.info);
                                placement.views.first.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        placement.views.first.startAppearAnim(1, 800, 1200, 0, new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                // The incoming view becomes clickable only after its
                                                // appear animation ends.
                                                placement.views.first.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        callBack.onClickNearbyInfo(placement.info);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });


                            }

                            // The outgoing view loses its click listener before it fades, so it
                            // cannot be tapped while leaving.
                            if (placement.views.second != null) {
                                placement.views.second.setOnClickListener(null);
                                placement.views.second.startDisappearAnim(1, 400, 600, 0, null);
                            }

                        } else {
                            // Mirror of the branch above with the roles of first and second
                            // swapped.
                            if (placement.views.second != null && placement.info != null) {
                                placement.views.second.setTranslationX(isRtL ? -placement.rect.left : placement.rect.left);
                                placement.views.second.setTranslationY(placement.rect.top);
                                placement.views.second.setScaleX(placement.scale);
                                placement.views.second.setScaleY(placement.scale);
                                placement.views.second.loadNearbyInfo(placement.info);
                                placement.views.second.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        placement.views.second.startAppearAnim(1, 800, 1200, 0, new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                placement.views.second.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        callBack.onClickNearbyInfo(placement.info);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }

                            if (placement.views.first != null) {
                                placement.views.first.setOnClickListener(null);
                                placement.views.first.startDisappearAnim(1, 400, 600, 0, null);
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Clears both views of every pair, then moves both to their pair's slot with the same
     * translation and scale. This keeps the pair aligned for later swaps.
     */
    private void layoutAll() {
        resetAll();
        for (Pair<NearbyItemView, NearbyItemView> pair : nearbyItemViews.keySet()) {
            Rect rect = nearbyItemViews.get(pair);
            if (rect != null &&
                    (rect.top != -1
                            || rect.bottom != -1
                            || rect.right != -1
                            || rect.left != -1)) {
                if (pair.first != null) {
                    pair.first.setTranslationX(isRtL ? -rect.left : rect.left);
                    pair.first.setTranslationY(rect.top);
                    // For example, a medium-ring slot of smallIconSize gives 50/80 = 0.625 of the
                    // full icon size.
                    float scale = 1.0F * Math.abs(rect.right - rect.left) / largeIconSize;
                    pair.first.setScaleX(scale);
                    pair.first.setScaleY(scale);
                }
                if (pair.second != null) {
                    pair.second.setTranslationX(isRtL ? -rect.left : rect.left);
                    pair.second.setTranslationY(rect.top);
                    float scale = 1.0F * Math.abs(rect.right - rect.left) / largeIconSize;
                    pair.second.setScaleX(scale);
                    pair.second.setScaleY(scale);
                }
            }
        }
    }

    /**
     * Fills the first view of each placed pair with one of the items and fades them in with
     * staggered delays. Items are taken by index, so items needs at least as many entries as there
     * are placed pairs.
     */
    private void animateAll(List<NearbyInfo> items) {
        List<Pair<NearbyItemView, NearbyItemView>> views = new ArrayList<>();
        for (Pair<NearbyItemView, NearbyItemView> pair : nearbyItemViews.keySet()) {
            Rect rect = nearbyItemViews.get(pair);
            if (rect != null &&
                    (rect.top != -1
                            || rect.bottom != -1
                            || rect.right != -1
                            || rect.left != -1)) {
                views.add(pair);
            }
        }

        // Shuffled so the reveal order does not follow the map order.
        Collections.shuffle(views);

        int totalDelay = 0;

        for (int i = 0; i < views.size(); i++) {
            Pair<NearbyItemView, NearbyItemView> pair = views.get(i);
            if (pair.first != null) {
                NearbyInfo info = items.get(i);
                pair.first.loadNearbyInfo(info);
                // Delays accumulate: the first adds 50..500 ms, each later one adds -150..350 ms.
                // For example, 300 then -100 gives 200, so a later view can start before an
                // earlier one.
                totalDelay += RandomUtil.randomInt(i == 0 ? 50 : -150, i == 0 ? 500 : 350);

                // Only the last view started clears isRunning when its appear animation ends.
                if (i == views.size() - 1) {
                    pair.first.startAppearAnim(i, 200, 1200, totalDelay, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isRunning = false;
                        }
                    });
                } else {
                    pair.first.startAppearAnim(i, 200, 1200, totalDelay, null);
                }

                // Click listeners are attached at once here and check callBack for null before
                // use.
                pair.first.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onClickNearbyInfo(info);
                        }
                    }
                });
            }

        }
    }


    /**
     * Calls reset on both views of every pair.
     */
    private void resetAll() {
        for (Pair<NearbyItemView, NearbyItemView> pair : nearbyItemViews.keySet()) {
            if (pair.first != null) {
                pair.first.reset();
            }
            if (pair.second != null) {
                pair.second.reset();
            }
        }
    }

    /**
     * An empty or missing response only notifies the callback through apply(). Otherwise the items
     * are buffered and a sequence round starts only if none is running.
     */
    public void apply(NearbyResponse response) {
        if (response == null || response.getNearbyInfos() == null || response.getNearbyInfos().size() == 0) {
            if (callBack != null) {
                callBack.apply();
            }
            return;
        }
        buffer(response);

        if (!isRunning) {
            startNearbyAnimation(false);
        }
    }

    /**
     * Stores the callback, then runs a first round with a full shuffle.
     */
    public void apply(NearbyResponse response, NearbyClickListener callBack) {
        this.callBack = callBack;
        apply(response, true);
    }

    /**
     * Unlike apply(response), this starts a round even if one is already running.
     */
    public void apply(NearbyResponse response, boolean isFirst) {
        if (response == null || response.getNearbyInfos() == null || response.getNearbyInfos().size() == 0) {
            if (callBack != null) {
                callBack.apply();
            }
            return;
        }
        buffer(response);

        // The round starts only if the pool can supply ten items at this point.
        startNearbyAnimation(isFirst);
    }

    /**
     * Stops all rounds. Pending Rx work is disposed, views are cleared and queued handler messages
     * are removed, so delayed steps and restarts do not fire. Slot rects in nearbyItemViews are
     * kept.
     */
    public void reset() {
        showFirst = true;
        this.isRunning = false;
        if (allDisposable != null && !allDisposable.isDisposed()) {
            allDisposable.dispose();
        }

        if (singleDisposable != null && !singleDisposable.isDisposed()) {
            singleDisposable.dispose();
        }
        resetAll();
        // Pending runnables from post and postDelayed in this class go through the view's handler,
        // so removeCallbacksAndMessages(null) below also drops them.
        removeCallbacks(null);
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same as reset.
     */
    public void stopNearbyAnimation() {
        reset();
    }

    /**
     * apply is called when a response has no items, onClickNearbyInfo when a shown avatar is
     * tapped, and onPoolEmpty is forwarded from the pool.
     */
    public interface NearbyClickListener {
        void apply();

        void onClickNearbyInfo(NearbyInfo info);

        void onPoolEmpty();
    }
}
