/*
 * Lists the actions a notification can carry, each bound to a fixed string key.
 */
package com.fendelix.chat.widget.notify;

/**
 * Notify中包含的行为
 */

public enum  NotifyAction {


    ACTION_CALL("action_call"),
    ACTION_CONVERSATION("action_conversation"),
    ACTION_ONLINE("action_online"),
    ACTION_CHARMING("action_charming"),
    ACTION_AIHELP("action_aihelp"),
    VIDEO_CHAT_CONTINUE("video_chat_continue");

    public final String key;

    NotifyAction(String key){
        this.key = key;
    }

    /**
     * Returns the key rather than the constant name, so string concatenation yields values such as
     * "action_call".
     */
    @Override
    public String toString() {
        return key;
    }
}
