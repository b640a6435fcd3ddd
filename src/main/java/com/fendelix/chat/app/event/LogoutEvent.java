package com.fendelix.chat.app.event;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class LogoutEvent {

    public LogoutEvent() {
    }
}
