package com.fendelix.chat.widget.player;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.log.LogHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.u1c15;
import com.google.android.exoplayer2.u18cf;
import com.google.android.exoplayer2.u2131;
import com.google.android.exoplayer2.u349e;
import com.google.android.exoplayer2.u34a6.u318e_2;
import com.google.android.exoplayer2.u37cd.u1d6e_2;
import com.google.android.exoplayer2.u39dd;
import com.google.android.exoplayer2.u40d1;
import com.google.android.exoplayer2.u775.u2c05;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.u3bec;
import com.google.android.exoplayer2.upstream.u4199;

import io.agora.rtc.R;

import java.io.IOException;
import java.util.Map;

public class ExoVideoPlayer implements VideoPlayer {

    /**
     * Built once when the class loads, so AppSetup must already hold a context before any
     * ExoVideoPlayer is first touched.
     */
    public static final u4199.u1884 DATA_SOURCE_FACTORY = new u3bec(AppSetup.getContext(), ChatUtils.buildUserAgent(AppSetup.getContext(), ResUtils.getString(R.string.app_name)));

    public boolean isPrepared;

    public String videoUrl;
    public u2131 player;
    public float volume;
    public long startTimeMs;

    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public PreparedListener preparedListener;

    public u39dd.u1884  playerListener = new u39dd.u1884() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String state = "";
            // States arrive as raw ints 1 to 4. Ready while playWhenReady is false matches no
            // branch and logs an empty state.
            if (playbackState == 1) {
                // 播放器尚未准备好。播放器实例刚刚创建， MediaSource 尚未被提供，下载失败
                state = "STATE_IDLE";
            } else if (playbackState == 2) {
                // 播放器不能立即从当前位置开始播放；需要缓冲更多数据
                state = "STATE_BUFFERING";
            } else if (playbackState == 3 && playWhenReady) {
                // 播放器完全准备好了，并且 getPlayWhenReady() 为真
                if (preparedListener != null) {
                    // Fires on every callback that reports state 3 with playWhenReady true, so a
                    // listener can be told more than once, e.g. after buffering resumes.
                    preparedListener.onPrepared(ExoVideoPlayer.this);
                }
                state = "STATE_READY";
            } else if (playbackState == 4) {
                // 播放器结束（完成播放在这个媒体的末尾）
                if (completionListener != null) {
                    completionListener.onCompletion(ExoVideoPlayer.this);
                }
                state = "STATE_ENDED";
            }

            Map<String, Object> logMap = new ArrayMap<>();
            logMap.put("video_url", videoUrl);
            logMap.put("state:", state);
            logMap.put("playWhenReady", playWhenReady);
            logMap.put("url:", videoUrl);
            // Elapsed time since startTimeMs, kept non-negative by Math.abs. With startTimeMs 1000
            // and now 3500 this logs 2500.
            logMap.put("duration", Math.abs(System.currentTimeMillis() - startTimeMs));

            LogHelper.debug("ExoMediaPlayer", "onPlayerStateChanged: " + logMap);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            LogHelper.debug("ExoMediaPlayer", "onPositionDiscontinuity%s", reason);
        }

        @Override
        public void 㾓(ExoPlaybackException error) {
            Map<String, Object> logMap = new ArrayMap<>();
            logMap.put("video_url", videoUrl);
            logMap.put("url", videoUrl);

            // Only these three error types reach errorListener; any other type is just logged with
            // the url.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                // getMessage() can return null, so the reason handed to the listener may be null.
                String reason = error.getSourceException().getMessage();
                if (errorListener != null) {
                    errorListener.onError(ExoVideoPlayer.this, reason);
                }
                logMap.put("type", "TYPE_SOURCE");
                logMap.put("error_reason", reason);

            } else if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception exception = error.getRendererException();
                if (errorListener != null) {
                    errorListener.onError(ExoVideoPlayer.this, exception.getMessage());
                }
                logMap.put("type", "TYPE_RENDERER");
                logMap.put("error_reason", exception.getMessage());
            } else if (error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                String reason = error.getUnexpectedException().getMessage();
                if (errorListener != null) {
                    errorListener.onError(ExoVideoPlayer.this, reason);
                }
                logMap.put("type", "TYPE_UNEXPECTED");
                logMap.put("error_reason", reason);
            }

            LogHelper.debug("ExoMediaPlayer", "onPlayerError: " + logMap.toString());
        }
    };

    /**
     * Overrides nothing, so every video callback keeps its inherited behaviour.
     */
    public u2c05 videoListener = new u2c05() {
    };

    /**
     * Logs each load's lifecycle (started, completed, error, canceled) under the ExoMediaPlayer
     * tag.
     */
    public u1d6e_2 analyticsListener = new u1d6e_2() {

        @Override
        public void ᢄ(u1d6e_2.u1884 eventTime, u1c15.u3b16 loadEventInfo, u1c15.u1d6e_2 mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadCompleted");
            loadInfoToString(loadEventInfo);
            mediaLoadDataToString(mediaLoadData);
        }

        @Override
        public void ẁ(u1d6e_2.u1884 eventTime, u1c15.u3b16 loadEventInfo, u1c15.u1d6e_2 mediaLoadData
                , IOException error, boolean wasCanceled) {
            LogHelper.debug("ExoMediaPlayer", "onLoadError");
            loadInfoToString(loadEventInfo);
            mediaLoadDataToString(mediaLoadData);
            error.getMessage();
        }

        @Override
        public void Ⰵ(u1d6e_2.u1884 eventTime, u1c15.u3b16 loadEventInfo, u1c15.u1d6e_2 mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadStarted");
            loadInfoToString(loadEventInfo);
            mediaLoadDataToString(mediaLoadData);
        }

        @Override
        public void 㬖(u1d6e_2.u1884 eventTime, u1c15.u3b16 loadEventInfo, u1c15.u1d6e_2 mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadCanceled");
            loadInfoToString(loadEventInfo);
            mediaLoadDataToString(mediaLoadData);
        }

        // Returns a fixed text for null input rather than throwing.
        String loadInfoToString(u1c15.u3b16 loadEventInfo) {
            if (loadEventInfo == null) return "loadEventInfo is null";

            return " loadInfo byteLoaded: " + loadEventInfo.ㆎ + " DataSpec: " + loadEventInfo.ᢄ.toString()
                    + " loadDuration: " + loadEventInfo.ᵮ;
        }

        String mediaLoadDataToString(u1c15.u1d6e_2 mediaLoadData) {
            if (mediaLoadData == null) return "mediaLoadData is null";

            // A null format is shown as "no format" instead of failing on toString().
            return " MediaLoadData dataType: " + mediaLoadData.ᢄ
                    + " Format: " + (mediaLoadData.ᵮ == null ? "no format" : mediaLoadData.ᵮ.toString())
                    + " mediaStartTimeMs： " + mediaLoadData.Թ
                    + " mediaEndTimeMs: " + mediaLoadData.ẁ;
        }
    };


    public ExoVideoPlayer(Context context, PlayerView playerView) {
        u318e_2 trackSelector = new u318e_2();
        u40d1 audioRenderer = new u40d1(context);
        u349e loadControl = new u349e();

        // The player is bound to the main looper, so its callbacks run on the main thread and
        // calls on it belong there too.
        Looper looper = Looper.getMainLooper();

        player = u18cf.㬖(context, audioRenderer, trackSelector, loadControl,
                null, new com.google.android.exoplayer2.u37cd.u1884.u1884_2(), looper);
        // Preparing will not start playback, and the prepared listener stays silent until
        // playWhenReady is set true.
        player.setPlayWhenReady(false);
        // Listeners are registered before the view is attached, so no early state change goes
        // unlogged.
        player.Ώ(playerListener);
        player.ᠼ(videoListener);
        player.ߑ(analyticsListener);
        // Read once at construction.
        volume = player.ṗ();

        playerView.setPlayer(player);
    }

}
