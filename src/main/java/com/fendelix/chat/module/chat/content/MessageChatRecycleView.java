/*
 * A RecyclerView that installs its own LinearLayoutManager and can be told, through
 * setAllowDispatcher(false), to hold back one gesture. While held, an ACTION_DOWN is passed to the
 * TouchEventListener and every event is consumed before RecyclerView can scroll. The first
 * ACTION_UP or ACTION_CANCEL ends the hold.
 */
package com.fendelix.chat.module.chat.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.module.chat.content.listener.TouchEventListener;

public class MessageChatRecycleView extends RecyclerView {
    /**
     * Created in each constructor through initLayoutManager, so it is non-null once construction
     * returns.
     */
    public LinearLayoutManager layoutManager;
    public TouchEventListener touchEventListener;
    public boolean allowDispatch = true;

    public MessageChatRecycleView(Context context) {
        super(context);
        initLayoutManager();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    /**
     * A down event reaches touchEventListener only while dispatch is blocked, and only when a
     * listener has been set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!allowDispatch) {
                    if (touchEventListener != null)
                        touchEventListener.dispatch(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!allowDispatch) {
                    // Resetting here means one setAllowDispatcher(false) holds back only the
                    // current gesture, and the next one scrolls normally.
                    allowDispatch = true;
                    return true;
                }
                break;
        }
        // While dispatching is blocked the event is consumed without scrolling
        return !allowDispatch || super.onTouchEvent(e);
    }


    public void setAllowDispatcher(boolean allowDispatch) {
        this.allowDispatch = allowDispatch;
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }
}
