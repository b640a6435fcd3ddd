/*
 * Wraps the shared video view so that one PlayerListener receives its completion, prepared and
 * error events, and each event is forwarded only while a listener is set. play stores the listener
 * and reports an error at once for a null or empty URL. Otherwise it initialises the player,
 * registers itself for all three events, loads the URL and starts playback muted. slideOutParent
 * and restoreParent move the parent container off the left of the screen and back, which hides the
 * video without detaching it.
 */
package com.fendelix.chat.module.faceu.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fendelix.chat.widget.player.ExoVideoView;
import com.fendelix.chat.widget.player.VideoPlayer;

public class ShowVideoWrapPlayer extends ExoVideoView
    implements VideoPlayer.CompletionListener, VideoPlayer.PreparedListener, VideoPlayer.ErrorListener {
  public PlayerListener listener;

  public ShowVideoWrapPlayer(Context context) {
    super(context);
  }

  public ShowVideoWrapPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onError(VideoPlayer vp, String error) {
    if (listener != null) {
      listener.onError(error);
    }
  }

  @Override public void onCompletion(VideoPlayer vp) {
    if (listener != null) {
      listener.onCompletion();
    }
  }

  @Override public void onPrepared(VideoPlayer vp) {
    if (listener != null) {
      listener.onPrepared();
    }
  }

  public void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  public void play(String url, PlayerListener listener) {
    // The listener is stored before the URL check so the empty-URL error reaches the new listener
    // rather than an earlier one.
    this.listener = listener;
    if (TextUtils.isEmpty(url)) {
      if (null != this.listener) this.listener.onError("url is error");
      return;
    }
    setResizeMode(4);
    initPlayer();
    setOnCompletionListener(this);
    setOnPreparedListener(this);
    setOnErrorListener(this);
    setDataSource(url);
    setMute(true);
    start();
  }

  public void slideOutParent() {
    if (getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) getParent();
      // Example: a parent with right edge 1080 gets translation −1080.
      parent.setTranslationX(-parent.getRight());
    }
  }

  public void restoreParent() {
    if (getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) getParent();
      parent.setTranslationX(0);
    }
  }
}
