package com.fendelix.chat.app.event;

import com.fendelix.chat.widget.notify.GiftInfo;

/**
 * Subscribers read notification, which is set once at construction.
 */
public class NotifyEvent {
    public final GiftInfo notification;
    public NotifyEvent(GiftInfo notification) {
        this.notification = notification;
    }
}
