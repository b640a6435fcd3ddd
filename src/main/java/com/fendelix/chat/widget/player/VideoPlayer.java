/*
 * Callback contracts a player implementation calls on completion, on error with a reason, and when
 * ready, passing itself.
 */
package com.fendelix.chat.widget.player;

public interface VideoPlayer {

    interface CompletionListener {
        void onCompletion(VideoPlayer player);
    }

    interface ErrorListener {
        void onError(VideoPlayer player, String reason);
    }

    interface PreparedListener {
        void onPrepared(VideoPlayer player);
    }

}
