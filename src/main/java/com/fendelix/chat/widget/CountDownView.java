/*
 * A floating, draggable badge that shows the time left in the reward countdown run by
 * RewardCountDownManager, and opens FirstRechargeActivity when tapped. Each instance registers
 * itself as a listener when constructed. The manager then drives it through onStartTime, onTime,
 * onStopTime and onMove, and the view shows itself, rewrites its text, hides, or jumps to a given
 * position. A drag moves the view inside the vertical screen bounds and reports an edge-snapped x
 * to the manager through notifyMove. pendingVisibility holds a visibility that
 * applyPendingVisibility applies once counting has ended.
 */
package com.fendelix.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.ViewCountDownBinding;
import com.fendelix.chat.module.billing.coin.FirstRechargeActivity;
import com.fendelix.chat.module.helper.RewardCountDownManager;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.LocaleManager;

public class CountDownView extends FrameLayout implements RewardCountDownManager.CountDownListener {

    /**
     * Static, so it is shared by every instance. It is passed to onStartTime in the constructor,
     * where showing the view depends on the manager's isCounting.
     */
    public static int pendingTime = 0;
    /**
     * Finger offset inside the view at ACTION_DOWN. Moves subtract it from raw coordinates so the
     * view keeps its grab point: grabbed 20 px from its left with the finger at raw x 300 gives x
     * 280.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * The press time and the raw down point let ACTION_UP tell a tap from a drag.
     */
    public long pressTime;
    public float rawDownX;
    public float rawDownY;
    /**
     * Upper limit for y while dragging, so the badge stays below the status bar.
     */
    public int minTop = UiUtils.getStatusBarHeight(getContext());
    /**
     * As a field initializer this runs after FrameLayout's constructor and before the constructor
     * body, so the layout is attached before onStartTime runs.
     */
    public ViewCountDownBinding binding = ViewCountDownBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public CountDownView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onTouchEvent consumes every event without calling super, so this listener only fires
        // through the performClick call on a detected tap. The cast needs an Activity context.
        setOnClickListener(v -> onClickRecharge(context, v));

        // The constructor registers the listener, but detaching does not remove it; unregisterView
        // must be called to stop the manager's calls.
        RewardCountDownManager.obtain().addListener(this);

        // 同步当前倒计时状态
        onStartTime(pendingTime);
    }

    /**
     * Splits a count of seconds. For example, 3725 gives hour 1, minute "02", second "05", which
     * uses the three-part count_down string, while 125 gives "02" and "05", which uses
     * count_down2. Hours are not wrapped, so 90000 shows hour 25.
     */
    private void setTime(int time) {
        int hour = time / 3600;
        String secondStr = String.format(LocaleManager.getInstance().savedLocale, "%02d", time % 60);
        String minuteStr = String.format(LocaleManager.getInstance().savedLocale, "%02d", (time / 60) % 60);
        String hourStr = String.format(LocaleManager.getInstance().savedLocale, "%02d", hour);
        String text;
        if (hour > 0) {
            text = binding.tvCountDown.getResources().getString(R.string.count_down, hourStr, minuteStr, secondStr);
        } else {
            text = binding.tvCountDown.getResources().getString(R.string.count_down2, minuteStr, secondStr);
        }
        binding.tvCountDown.setText(text);
    }

    private void onClickRecharge(@NonNull Context context, View v) {
        // overridePendingTransition must be called right after starting the activity to drop its
        // transition animation.
        FirstRechargeActivity.launch((Activity) context, false);
        // 去掉系统出栈动画
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * -1 means nothing is pending; otherwise it holds VISIBLE or GONE.
     */
    public int pendingVisibility = -1;

    @Override
    public void onDetachedFromWindow() {
        // Passes false so a detach hides the view without recording a pending GONE.
        onStopTime(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMove(int x, int y) {
        setX(x);
        setY(y);
    }

    @Override
    public void onStartTime(int time) {
        // Shows the view only while the manager reports a running countdown. If the window is
        // GONE, VISIBLE is also recorded as pending.
        if (RewardCountDownManager.obtain().isCounting()) {
            if (getWindowVisibility() == GONE) {
                pendingVisibility = VISIBLE;
            }
            setVisibility(VISIBLE);
            // Posted so the saved position is applied after the view has been laid out.
            restorePositionLater();
        }
    }

    @Override
    public void onStopTime(boolean countDown) {
        setVisibility(GONE);
        // Only a stop that comes from the countdown itself (true) records GONE as pending.
        if (countDown) {
            pendingVisibility = GONE;
        }
    }

    @Override
    public void onTime(int time) {
        setTime(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            pressTime = System.currentTimeMillis();
            rawDownX = event.getRawX();
            rawDownY = event.getRawY();
            if (binding != null) {
                binding.root.setPressed(true);
            }

        } else if (action == MotionEvent.ACTION_UP) {
            // A tap means under 500 ms and under 50 px of raw movement on each axis. Down at
            // (100,200) and up at (130,220) after 300 ms clicks; moving 60 px does not, and the
            // view only snaps.
            if (System.currentTimeMillis() - pressTime < 500
                && (Math.abs(event.getRawX() - rawDownX) < 50 && Math.abs(event.getRawY() - rawDownY) < 50)) {
                performClick();
            }

            // After release the view snaps to the nearer horizontal edge.
            float x = clampToEdge(getX());
            setX(x);

            if (binding != null) {
                binding.root.setPressed(false);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            int moveX = (int) (event.getRawX() - touchDownX);
            int moveY = (int) (event.getRawY() - touchDownY);

            // The lowest y that keeps the view's bottom on the display; minTop keeps its top below
            // the status bar.
            int maxTop = UiUtils.getDisplayHeight((Activity) getContext()) - getHeight();

            if (moveY < minTop) {
                moveY = minTop;
            } else if (moveY > maxTop) {
                moveY = maxTop;
            }

            // While dragging, the view follows the finger without snapping, but the manager
            // receives the snapped x.
            setX(moveX);
            setY(moveY);

            float x = clampToEdge(moveX);

            RewardCountDownManager.obtain().notifyMove(this, (int) x, moveY);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (binding != null) {
                binding.root.setPressed(false);
            }
        }

        // Returning true for every action keeps ACTION_MOVE and ACTION_UP coming to this view.
        return true;
    }

    /**
     * 边缘吸边
     */
    private float clampToEdge(float x) {
        // Checks whether the view's centre is left of the screen centre, using integer halves.
        // With a screen width of 1080 and a view width of 200, the threshold is 440, so x 400
        // gives 0 and x 500 gives 880.
        if (x < UiUtils.getScreenWidth(getContext()) / 2 - getWidth() / 2) {
            return 0f;
        } else {
            return UiUtils.getScreenWidth(getContext()) - getWidth();
        }
    }

    private void restorePosition() {
        Point position = RewardCountDownManager.obtain().getPosition();
        // With no stored position the view keeps its current place.
        if (position != null) {
            setX(position.x);
            setY(position.y);
        }
    }

    private void restorePositionLater() {
        post(this::restorePosition);
    }

    /**
     * 倒计时未进行时，恢复之前暂存的可见性
     */
    public void applyPendingVisibility() {
        // Applies only when something is pending and no countdown runs, then resets to -1 so it
        // applies once.
        if (pendingVisibility != -1 && !RewardCountDownManager.obtain().isCounting()) {
            if (pendingVisibility == View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            if (pendingVisibility == View.GONE) {
                setVisibility(View.GONE);
            }
            pendingVisibility = -1;
            restorePositionLater();
        }
    }

    /**
     * 从RewardCountDownManager反注册
     */
    public void unregisterView() {
        RewardCountDownManager.obtain().removeListener(this);
    }
}
