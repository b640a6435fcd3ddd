/*
 * Handler that owns the pending gift queue: each message peeks the head and hands it to the view,
 * which polls it once its display ends or fails. The view is held weakly, so a message arriving
 * after the view is collected is dropped.
 */
package com.fendelix.chat.widget.notify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class GiftQueueHandler extends Handler {
    public Queue<GiftInfo> queue;
    public WeakReference<TrumpetQueueView> viewRef;

    public GiftQueueHandler(TrumpetQueueView view) {
        queue = new LinkedList<>();
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        TrumpetQueueView view = viewRef.get();
        if (view != null) {
            GiftInfo gift = queue.peek();
            if (gift != null)
                view.setGift(gift);
        }
    }
}
