/*
 * Drives the home top bar, a MotionLayout with one constraint set for each ViewPager page from 0
 * to 4. During swipes the motion layout is registered as a page-change listener and follows the
 * pager by itself. A tap on a header control instead detaches it, turns off swiping, sets a
 * transition between the current and target sets and plays it with a ValueAnimator, then restores
 * swiping and re-registers the motion layout after a delay. onPageSelected sets which controls are
 * clickable, bold and raised for the new page. lastPosition holds the tab page that the mine and
 * message back buttons return to.
 */
package com.fendelix.chat.module.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Px;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.databinding.ViewHomeHeadBinding;
import com.fendelix.chat.module.message.videohistory.VideoHistoryFragment;
import com.fendelix.chat.module.ui.dialog.ShareDialog;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ResUtils;

/**
 * Also receives onPreCurrentItemSelected from HomeRtlViewPager; that method reads getCurrentItem
 * as the page being left and animates toward the page passed in.
 */
public class HomeHeader extends ConstraintLayout implements ViewPager.OnPageChangeListener, HomeRtlViewPager.PreSelectCallback {
    /**
     * Page indices: 0 mine, 1 FaceU, 2 discovery, 3 nearby, 4 message. clickPosition and
     * onPreCurrentItemSelected map each index to a constraint set, and clickPosition compares
     * indices to choose the animation direction.
     */
    public static final int DISCOVERY_INDEX = 2;
    public ViewPager viewPager;
    public ViewHomeHeadBinding viewHomeHeadBinding;
    /**
     * Length of a header transition in milliseconds; the animator steps through the integers 0 to
     * 100, so each step is one percent of progress.
     */
    public final int ANIMATION_DURATION = 250;
    /**
     * Milliseconds to wait after a header animation ends or is cancelled before the motion layout
     * is added back to the pager's listeners.
     */
    public final int REGISTER_DELAY = 200;
    /**
     * The header animation that is playing or last played; resetAnimator stops it before a new one
     * replaces it.
     */
    public ValueAnimator transitionAnimator;
    /**
     * Page that the mine and message back buttons return to; starts at FaceU.
     */
    public int lastPosition = 1;
    public static final int MESSAGE_INDEX = 4;
    public final static int NEARY_BY_INDEX = 3;
    public final static int MINE_INDEX = 0;
    public final static int FACEU_INDEX = 1;

    /**
     * Ignores taps while the pager moves or already shows FaceU. clickPosition must run before
     * setCurrentItem, because it reads getCurrentItem as the page the transition starts from;
     * swapping the two would make start and target the same set.
     */
    public View.OnClickListener faceUClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }

            if (viewPager != null && viewPager.getCurrentItem() == FACEU_INDEX) {
                return;
            }

            // Swiping stays off until the header animation finishes; createAnimator's callbacks
            // turn it back on.
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            clickPosition(FACEU_INDEX);

            if (viewPager != null) {
                viewPager.setCurrentItem(FACEU_INDEX);
            }
        }
    };

    /**
     * Same flow as the FaceU listener, for the discovery page.
     */
    public View.OnClickListener disCoverClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            if (viewPager != null && viewPager.getCurrentItem() == DISCOVERY_INDEX) {
                return;
            }

            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            clickPosition(DISCOVERY_INDEX);

            if (viewPager != null) {
                viewPager.setCurrentItem(DISCOVERY_INDEX);
            }
        }
    };

    /**
     * Same flow as the FaceU listener, for the nearby page.
     */
    public View.OnClickListener nearbyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            if (viewPager != null && viewPager.getCurrentItem() == NEARY_BY_INDEX) {
                return;
            }
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            clickPosition(NEARY_BY_INDEX);

            if (viewPager != null) {
                viewPager.setCurrentItem(NEARY_BY_INDEX);
            }

        }
    };

    /**
     * Opens the video history screen in AlioHostActivity. Only runs when UiUtils.getActivity finds
     * an activity for this view that is neither finishing nor destroyed.
     */
    public View.OnClickListener videoHisotyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            Activity activity = UiUtils.getActivity(HomeHeader.this);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            AlioHostActivity.launch(activity, AlioHostActivity.VIDEO_HISTORY_TYPE, VideoHistoryFragment.createBundle());
        }
    };

    /**
     * Leaves the message page for lastPosition. The transition starts at message_back and ends at
     * that page's set; any value other than 1 or 2, including 0 and 3, ends at home_nearby. The
     * motion layout is removed as a page listener first, so the pager's own scroll does not move
     * it while the animator does.
     */
    public View.OnClickListener messageBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            resetAnimator();
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            }

            if (lastPosition == FACEU_INDEX) {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.message_back, R.id.home_faceu);
            } else if (lastPosition == DISCOVERY_INDEX) {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.message_back, R.id.home_discover);
            } else {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.message_back, R.id.home_nearby);
            }
            transitionAnimator = createAnimator(false);
            transitionAnimator.start();

            if (viewPager != null) {
                // Smooth scroll; the animator runs alongside it, and swiping stays off until the
                // animator finishes.
                viewPager.setCurrentItem(lastPosition, true);
            }
        }
    };

    /**
     * Moves to the message page. The transition always starts at home_faceu, whichever tab is
     * showing, and plays forward to message_back.
     */
    public View.OnClickListener messageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            resetAnimator();
            int pageIndex = 0;
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
                // Read before setCurrentItem changes it, so it holds the tab page being left.
                pageIndex = viewPager.getCurrentItem();
            }

            viewHomeHeadBinding.motionLayout.setTransition(R.id.home_faceu, R.id.message_back);
            transitionAnimator = createAnimator(false);
            transitionAnimator.start();

            if (viewPager != null) {
                viewPager.setCurrentItem(MESSAGE_INDEX, true);
            }

            // Assigned after setCurrentItem, so the page just left replaces the nearby default
            // that onPageSelected stores for the message page if that callback has already run.
            lastPosition = pageIndex;
        }
    };


    /**
     * Mirror of the message back listener: plays mine_back forward to the set for lastPosition,
     * with home_nearby as the fallback for any value other than 1 or 2.
     */
    public View.OnClickListener mineBackClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (interceptClick()) {
                return;
            }
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }
            resetAnimator();
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            }

            if (lastPosition == FACEU_INDEX) {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.mine_back, R.id.home_faceu);
            } else if (lastPosition == DISCOVERY_INDEX) {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.mine_back, R.id.home_discover);
            } else {
                viewHomeHeadBinding.motionLayout.setTransition(R.id.mine_back, R.id.home_nearby);
            }
            transitionAnimator = createAnimator(false);
            transitionAnimator.start();

            if (viewPager != null) {
                viewPager.setCurrentItem(lastPosition, true);
            }

        }
    };

    /**
     * Moves to the mine page. The transition is declared mine_back to home_faceu but built with
     * createAnimator(true), so progress runs from 1 down to 0 and the header ends in mine_back.
     */
    public View.OnClickListener mineClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interceptClick()) {
                return;
            }
            if (viewPager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) viewPager).setScroll(false);
            }

            resetAnimator();
            int pageIndex = 0;
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
                pageIndex = viewPager.getCurrentItem();
            }

            viewHomeHeadBinding.motionLayout.setTransition(R.id.mine_back, R.id.home_faceu);
            transitionAnimator = createAnimator(true);
            transitionAnimator.start();

            if (viewPager != null) {
                viewPager.setCurrentItem(MINE_INDEX, true);
            }

            // Set after setCurrentItem for the same reason as in the message listener; here it
            // replaces the FaceU default that onPageSelected stores for the mine page.
            lastPosition = pageIndex;
        }
    };

    /**
     * True when a tap must be ignored: while the pager is dragging or settling (scrollState comes
     * from onPageScrollStateChanged), or before a pager and binding exist. Each tab, mine and
     * message listener, plus the share and video history handlers, calls it first, which lets
     * clickPosition use viewPager and the binding without null checks.
     */
    private boolean interceptClick() {
        return scrollState != ViewPager.SCROLL_STATE_IDLE || viewPager == null || viewHomeHeadBinding == null;
    }

    /**
     * Builds an animator for the motion layout's current transition without starting it. With
     * isMine false it counts 0 to 100 and plays the transition forward; with true it counts 100 to
     * 0 and plays it backward. Both the final update and the end or cancel callback restore
     * swiping and schedule re-registration, so that work can run twice. The register step removes
     * before it adds, so the listener still ends up added once.
     */
    private ValueAnimator createAnimator(boolean isMine) {
        // Drops a pending re-registration left by an earlier animation, so the motion layout is
        // not reattached to the pager while this one plays.
        removeCallbacks(registerMotionLayoutPageChangeListenerRunnable);
        ValueAnimator animator = ValueAnimator.ofInt(isMine ? 100 : 0, isMine ? 0 : 100).setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (viewPager instanceof HomeRtlViewPager) {
                    ((HomeRtlViewPager) viewPager).setScroll(true);
                }
                postDelayed(registerMotionLayoutPageChangeListenerRunnable, REGISTER_DELAY);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Pins the motion layout at the end of the direction played: progress 0 when
                // isMine, 1 otherwise.
                if (viewHomeHeadBinding != null) {
                    if (viewHomeHeadBinding.motionLayout.getProgress() != (isMine ? 0 : 100)) {
                        viewHomeHeadBinding.motionLayout.setProgress(isMine ? 0f : 1.0f);
                    }
                }
                if (viewPager instanceof HomeRtlViewPager) {
                    ((HomeRtlViewPager) viewPager).setScroll(true);
                }
                postDelayed(registerMotionLayoutPageChangeListenerRunnable, REGISTER_DELAY);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An Integer, because the animator was built with ofInt.
                int value = (int) animation.getAnimatedValue();

                // Maps 0..100 onto progress 0..1; for example, value 37 gives 0.37.
                float progressValue = value * 1.0f / 100;

                if (viewHomeHeadBinding != null) {
                    viewHomeHeadBinding.motionLayout.setProgress(progressValue);
                }
                // Only the final value (0 when isMine, 100 otherwise) goes on to finish the
                // transition; earlier frames only set progress.
                if (isMine) {
                    if (value != 0) {
                        return;
                    }
                } else {
                    if (value != 100) {
                        return;
                    }
                }

                if (viewHomeHeadBinding != null) {
                    if (viewHomeHeadBinding.motionLayout.getProgress() != (isMine ? 0 : 100)) {
                        viewHomeHeadBinding.motionLayout.setProgress(isMine ? 0f : 1.0f);
                    }
                }
                if (viewPager instanceof HomeRtlViewPager) {
                    ((HomeRtlViewPager) viewPager).setScroll(true);
                }
                postDelayed(registerMotionLayoutPageChangeListenerRunnable, REGISTER_DELAY);
            }
        });
        return animator;
    }

    /**
     * Inflates the layout into this view and wires the first tap handlers. ivVideoHistory gets no
     * handler here; onPageSelected wires it only on the message page.
     */
    private void init() {
        viewHomeHeadBinding = ViewHomeHeadBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // In right-to-left locales the two back-arrow drawables mirror themselves automatically.
        if (UiUtils.isRtl(AppSetup.getContext())) {
            viewHomeHeadBinding.ivMessageBack.getDrawable().setAutoMirrored(true);
            viewHomeHeadBinding.ivMineBack.getDrawable().setAutoMirrored(true);
        }
        viewHomeHeadBinding.ivMineShare.setOnClickListener(shareClickListener);
        viewHomeHeadBinding.tvFaceU.setOnClickListener(faceUClickListener);
        viewHomeHeadBinding.tvDiscover.setOnClickListener(disCoverClickListener);
        viewHomeHeadBinding.tvNearby.setOnClickListener(nearbyClickListener);
        viewHomeHeadBinding.ivMessageBack.setOnClickListener(messageBackClickListener);
        viewHomeHeadBinding.ivMessage.setOnClickListener(messageClickListener);
        viewHomeHeadBinding.ivMine.setOnClickListener(mineClickListener);
        viewHomeHeadBinding.ivMineBack.setOnClickListener(mineBackClickListener);
    }

    /**
     * Adds back only the motion layout as a page listener. Removing it first keeps a single
     * registration, even when this runs twice after one animation.
     */
    private void registerMotionLayoutPageChangeListener() {
        if (viewPager != null && viewHomeHeadBinding != null) {
            viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            viewPager.addOnPageChangeListener(viewHomeHeadBinding.motionLayout);
        }

    }

    /**
     * Adds both the motion layout and this header as page listeners. Callers must remove them
     * first to avoid duplicates, as onAttachedToWindow does.
     */
    private void registerPageChangeListener() {
        if (viewPager != null && viewHomeHeadBinding != null) {
            viewPager.addOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            viewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Stops the previous header animation without running its callbacks. Listeners are removed
     * before end or cancel, so the old animator neither restores swiping nor schedules
     * re-registration, and the caller's new animation takes over both. With the update listeners
     * gone, end() also does not push a final progress value to the motion layout.
     */
    private void resetAnimator() {
        if (transitionAnimator != null) {
            transitionAnimator.removeAllUpdateListeners();
            transitionAnimator.removeAllListeners();
            if (transitionAnimator.isRunning()) {
                transitionAnimator.end();
            } else {
                transitionAnimator.cancel();
            }
        }
    }

    /**
     * Removes both page listeners; runs on detach and before re-registering on attach.
     */
    private void unregisterPageChangeListener() {
        if (viewPager != null && viewHomeHeadBinding != null) {
            viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            viewPager.removeOnPageChangeListener(this);
        }
    }

    /**
     * Stores the pager and, once a binding exists, registers the motion layout and this header as
     * page listeners. HomeRtlViewPager swiping is turned off here and turned back on by a runnable
     * posted to the motion layout, so swiping stays off until that runnable has run. Listeners are
     * added without removing earlier entries; onAttachedToWindow later replaces them with a single
     * registration of each.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindViewViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (viewHomeHeadBinding != null && pager != null) {
            if (pager instanceof HomeRtlViewPager) {
                ((HomeRtlViewPager) pager).setScroll(false);
                viewHomeHeadBinding.motionLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeRtlViewPager) pager).setScroll(true);
                    }
                });
            }

            pager.addOnPageChangeListener(viewHomeHeadBinding.motionLayout);
            pager.addOnPageChangeListener(this);
        }

    }

    /**
     * Animates the header from the set for the current pager page to the set for position, so it
     * must run before the pager moves. It needs viewPager and the binding to be non-null, which
     * interceptClick ensures for the tab listeners. An index outside 0..4 maps to home_discover.
     */
    public void clickPosition(int position) {
        resetAnimator();
        viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
        if (viewPager instanceof HomeRtlViewPager) {
            ((HomeRtlViewPager) viewPager).setScroll(false);
        }
        int currentPoistion = viewPager.getCurrentItem();
        int currentResId;
        if (currentPoistion == MINE_INDEX) {
            currentResId = R.id.mine_back;
        } else if (currentPoistion == FACEU_INDEX) {
            currentResId = R.id.home_faceu;
        } else if (currentPoistion == DISCOVERY_INDEX) {
            currentResId = R.id.home_discover;
        } else if (currentPoistion == NEARY_BY_INDEX) {
            currentResId = R.id.home_nearby;
        } else if (currentPoistion == MESSAGE_INDEX) {
            currentResId = R.id.message_back;
        } else {
            currentResId = R.id.home_discover;
        }

        int targetResId;
        if (position == MINE_INDEX) {
            targetResId = R.id.mine_back;
        } else if (position == FACEU_INDEX) {
            targetResId = R.id.home_faceu;
        } else if (position == DISCOVERY_INDEX) {
            targetResId = R.id.home_discover;
        } else if (position == NEARY_BY_INDEX) {
            targetResId = R.id.home_nearby;
        } else if (position == MESSAGE_INDEX) {
            targetResId = R.id.message_back;
        } else {
            targetResId = R.id.home_discover;
        }

        // The transition is declared from the lower index to the higher and played backward when
        // moving left. Example: on nearby (3), tapping FaceU (1) sets home_faceu to home_nearby
        // and runs progress from 1 to 0; from discovery (2), tapping nearby sets home_discover to
        // home_nearby and runs from 0 to 1.
        if (position < currentPoistion) {
            viewHomeHeadBinding.motionLayout.setTransition(targetResId, currentResId);
            transitionAnimator = createAnimator(true);
            transitionAnimator.start();
        } else {
            viewHomeHeadBinding.motionLayout.setTransition(currentResId, targetResId);
            transitionAnimator = createAnimator(false);
            transitionAnimator.start();
        }
    }

    /**
     * Remove-then-add, so a re-attach, or an attach after bindViewViewPager has already
     * registered, leaves one registration of each listener.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null && viewHomeHeadBinding != null) {
            unregisterPageChangeListener();
            registerPageChangeListener();
        }
    }

    /**
     * Drops the pager listeners, stops the animation without callbacks and clears any pending
     * re-registration, so nothing reattaches the motion layout to the pager after detach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterPageChangeListener();
        resetAnimator();
        removeCallbacks(registerMotionLayoutPageChangeListenerRunnable);
    }

    /**
     * Kept as one instance because removeCallbacks matches by identity; createAnimator and
     * onDetachedFromWindow cancel the same object that was posted.
     */
    public Runnable registerMotionLayoutPageChangeListenerRunnable = () -> registerMotionLayoutDeferred();

    /**
     * Latest pager scroll state; interceptClick ignores taps unless it is idle.
     */
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private void registerMotionLayoutDeferred() {
        registerMotionLayoutPageChangeListener();
    }

    /**
     * Left empty: scroll offsets reach the motion layout through its own listener registration,
     * and the header only needs selection and state changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {

    }

    /**
     * Set when the pager starts settling and consumed at the next idle state on FaceU.
     */
    public boolean needAutoScroll = false;

    @Override
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;

        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            needAutoScroll = true;
        }

        // After a settle that ends on FaceU, a posted runnable applies the home_faceu constraint
        // set directly, snapping the header to that page's layout. The flag is cleared so this
        // happens once per settle; a settle ending on another page leaves the flag set until the
        // pager next comes to rest on FaceU.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null && viewPager.getCurrentItem() == FACEU_INDEX) {
            if (needAutoScroll) {
                needAutoScroll = false;
                viewHomeHeadBinding.motionLayout.post(() -> applyHomeConstraintSet());
            }
        }
    }

    /**
     * Jumps to the home_faceu set with no transition animation.
     */
    private void applyHomeConstraintSet() {
        viewHomeHeadBinding.motionLayout.setConstraintSet(
                viewHomeHeadBinding.motionLayout.getConstraintSet(R.id.home_faceu));
    }

    /**
     * Share handler for the mine page; wired in init and whenever onPageSelected reaches page 0.
     */
    public OnClickListener shareClickListener = v -> {
        showShareDialog(v);
    };

    /**
     * Opens the share dialog only when no scroll is in progress and the view has an activity that
     * is neither finishing nor destroyed.
     */
    private void showShareDialog(View view) {
        if (interceptClick()) {
            return;
        }
        Activity activity = UiUtils.getActivity(HomeHeader.this);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new ShareDialog(activity).show();
    }

    /**
     * Updates header state for the new page. Reaching mine or message in any way sets lastPosition
     * to a default, FaceU for mine and nearby for message; the tap listeners for those pages
     * overwrite it afterwards with the page actually left.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == MINE_INDEX) {
            lastPosition = 1;
        } else if (position == MESSAGE_INDEX) {
            lastPosition = NEARY_BY_INDEX;
        }
        // Two elevations: controls usable on the current page get the larger value, so they draw
        // above the others.
        int ELEVATION_MORE = ResUtils.dp2px(5f);
        int ELEVATION_LESS = ResUtils.dp2px(4f);
        // Each branch bolds the current tab title, gives click handlers only to the controls meant
        // for that page and sets the rest to null, so controls of other pages ignore taps.
        if (position == MINE_INDEX) {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.ivMineShare.setOnClickListener(shareClickListener);
            viewHomeHeadBinding.tvNearby.setOnClickListener(null);
            viewHomeHeadBinding.tvFaceU.setOnClickListener(null);
            viewHomeHeadBinding.tvDiscover.setOnClickListener(null);
            viewHomeHeadBinding.ivMessageBack.setOnClickListener(null);
            viewHomeHeadBinding.ivVideoHistory.setOnClickListener(null);
            viewHomeHeadBinding.ivMessage.setOnClickListener(null);
            viewHomeHeadBinding.ivMine.setOnClickListener(null);
            // On the mine page only share and the mine back button respond.
            viewHomeHeadBinding.ivMineBack.setOnClickListener(mineBackClickListener);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.ivMineShare.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvDiscover.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvFaceU.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvNearby.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMessageBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivVideoHistory.setElevation(ELEVATION_LESS);
        } else if (position == FACEU_INDEX) {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHomeHeadBinding.ivMineShare.setOnClickListener(null);
            viewHomeHeadBinding.tvNearby.setOnClickListener(nearbyClickListener);
            viewHomeHeadBinding.tvFaceU.setOnClickListener(faceUClickListener);
            viewHomeHeadBinding.tvDiscover.setOnClickListener(disCoverClickListener);
            viewHomeHeadBinding.ivMessageBack.setOnClickListener(null);
            viewHomeHeadBinding.ivVideoHistory.setOnClickListener(null);
            viewHomeHeadBinding.ivMessage.setOnClickListener(messageClickListener);
            viewHomeHeadBinding.ivMine.setOnClickListener(mineClickListener);
            viewHomeHeadBinding.ivMineBack.setOnClickListener(null);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvDiscover.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvNearby.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvFaceU.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMineShare.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMessageBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivVideoHistory.setElevation(ELEVATION_LESS);
        } else if (position == DISCOVERY_INDEX) {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.ivMineShare.setOnClickListener(null);
            viewHomeHeadBinding.tvNearby.setOnClickListener(nearbyClickListener);
            viewHomeHeadBinding.tvFaceU.setOnClickListener(faceUClickListener);
            viewHomeHeadBinding.tvDiscover.setOnClickListener(disCoverClickListener);
            viewHomeHeadBinding.ivMessageBack.setOnClickListener(null);
            viewHomeHeadBinding.ivVideoHistory.setOnClickListener(null);
            viewHomeHeadBinding.ivMessage.setOnClickListener(messageClickListener);
            viewHomeHeadBinding.ivMine.setOnClickListener(mineClickListener);
            viewHomeHeadBinding.ivMineBack.setOnClickListener(null);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvDiscover.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvFaceU.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvNearby.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMineShare.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMessageBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivVideoHistory.setElevation(ELEVATION_LESS);
        } else if (position == NEARY_BY_INDEX) {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.ivMineShare.setOnClickListener(null);
            viewHomeHeadBinding.tvNearby.setOnClickListener(nearbyClickListener);
            viewHomeHeadBinding.tvFaceU.setOnClickListener(faceUClickListener);
            viewHomeHeadBinding.tvDiscover.setOnClickListener(disCoverClickListener);
            viewHomeHeadBinding.ivMessageBack.setOnClickListener(null);
            viewHomeHeadBinding.ivVideoHistory.setOnClickListener(null);
            viewHomeHeadBinding.ivMessage.setOnClickListener(messageClickListener);
            viewHomeHeadBinding.ivMine.setOnClickListener(mineClickListener);
            viewHomeHeadBinding.ivMineBack.setOnClickListener(null);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvDiscover.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvFaceU.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.tvNearby.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMineShare.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMessageBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivVideoHistory.setElevation(ELEVATION_LESS);
        } else if (position == MESSAGE_INDEX) {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.ivMineShare.setOnClickListener(null);
            viewHomeHeadBinding.tvNearby.setOnClickListener(null);
            viewHomeHeadBinding.tvFaceU.setOnClickListener(null);
            viewHomeHeadBinding.tvDiscover.setOnClickListener(null);
            // On the message page only its back button and the video history button respond.
            viewHomeHeadBinding.ivMessageBack.setOnClickListener(messageBackClickListener);
            viewHomeHeadBinding.ivVideoHistory.setOnClickListener(videoHisotyClickListener);
            viewHomeHeadBinding.ivMessage.setOnClickListener(null);
            viewHomeHeadBinding.ivMine.setOnClickListener(null);
            viewHomeHeadBinding.ivMineBack.setOnClickListener(null);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvDiscover.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvFaceU.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.tvNearby.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMineBack.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMineShare.setElevation(ELEVATION_LESS);
            viewHomeHeadBinding.ivMessageBack.setElevation(ELEVATION_MORE);
            viewHomeHeadBinding.ivVideoHistory.setElevation(ELEVATION_MORE);
        } else {
            viewHomeHeadBinding.tvNearby.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvDiscover.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHomeHeadBinding.tvFaceU.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Badge visibility depends on the page, so it is refreshed on every selection.
        updateMessageBadge();
    }

    /**
     * Header animation for page changes that HomeRtlViewPager reports itself. Unlike
     * clickPosition, the transition is always declared from current to target and played forward;
     * moving from nearby (3) to FaceU (1) sets home_nearby to home_faceu and runs progress from 0
     * to 1.
     */
    @Override
    public void onPreCurrentItemSelected(int position) {
        // The reset runs after the early return, so a call for the page already shown lets a
        // running header animation finish and restore swiping and the motion layout.
        if (viewPager == null || position == viewPager.getCurrentItem()) {
            return;
        }
        resetAnimator();

        // Uses the binding without a check; every constructor calls init, which creates it.
        viewPager.removeOnPageChangeListener(viewHomeHeadBinding.motionLayout);
        if (viewPager instanceof HomeRtlViewPager) {
            ((HomeRtlViewPager) viewPager).setScroll(false);
        }
        int currentPoistion = viewPager.getCurrentItem();
        int currentResId;
        if (currentPoistion == MINE_INDEX) {
            currentResId = R.id.mine_back;
        } else if (currentPoistion == FACEU_INDEX) {
            currentResId = R.id.home_faceu;
        } else if (currentPoistion == DISCOVERY_INDEX) {
            currentResId = R.id.home_discover;
        } else if (currentPoistion == NEARY_BY_INDEX) {
            currentResId = R.id.home_nearby;
        } else if (currentPoistion == MESSAGE_INDEX) {
            currentResId = R.id.message_back;
        } else {
            currentResId = R.id.home_discover;
        }

        int targerResId;
        if (position == MINE_INDEX) {
            targerResId = R.id.mine_back;
        } else if (position == FACEU_INDEX) {
            targerResId = R.id.home_faceu;
        } else if (position == DISCOVERY_INDEX) {
            targerResId = R.id.home_discover;
        } else if (position == NEARY_BY_INDEX) {
            targerResId = R.id.home_nearby;
        } else if (position == MESSAGE_INDEX) {
            targerResId = R.id.message_back;
        } else {
            targerResId = R.id.home_discover;
        }


        viewHomeHeadBinding.motionLayout.setTransition(currentResId, targerResId);
        transitionAnimator = createAnimator(false);
        transitionAnimator.start();
    }

    /**
     * 消息角标显示
     */
    private void updateMessageBadge() {
        // Hidden on the message (4) and mine (0) pages; on the other pages it follows
        // showMessageBadge. Does nothing until a pager is bound.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 4 || viewPager.getCurrentItem() == 0) {
                viewHomeHeadBinding.ivMessageBadge.setVisibility(GONE);
            } else if (showMessageBadge) {
                viewHomeHeadBinding.ivMessageBadge.setVisibility(VISIBLE);
            } else {
                viewHomeHeadBinding.ivMessageBadge.setVisibility(GONE);
            }
        }
    }

    /**
     * Last value that updateBadge received for position 3.
     */
    public boolean showMessageBadge = false;

    /**
     * Only calls with position 3 change the badge; other positions are ignored. Example:
     * updateBadge(true, 3) while on discovery shows the badge, but on the message page it stays
     * hidden until the pager moves to a tab page.
     */
    public void updateBadge(boolean hasNewMessage, int position) {
        if (3 == position) {
            showMessageBadge = hasNewMessage;
            updateMessageBadge();
        }
    }

    /**
     * Every constructor calls init, so the binding and the first tap handlers exist before any
     * listener can run.
     */
    public HomeHeader(Context context) {
        super(context);
        init();
    }

    public HomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
