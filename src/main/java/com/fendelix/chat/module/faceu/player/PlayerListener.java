/*
 * Callbacks a video player wrapper passes to its owner: playback finished, ready, or failed with a
 * message.
 */
package com.fendelix.chat.module.faceu.player;

public interface PlayerListener {
  void onCompletion();

  void onPrepared();

  void onError(String error);
}
