package com.fendelix.chat.module.chat.content.listener;

import android.view.MotionEvent;

/**
 * Hears the touches that MessageChatRecycleView consumes while it does not scroll.
 */
public interface TouchEventListener {
    void dispatch(MotionEvent event);
}
