package com.fendelix.chat.app.event;

/**
 * Posted by UnreadCountManager; subscribers read the counts from its getters.
 */
public class UnreadChangedEvent {

    public UnreadChangedEvent() {

    }
}
