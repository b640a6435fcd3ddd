/*
 * Wraps an ExoPlayer instance behind the VideoPlayer callbacks and shows its output in a given
 * PlayerView. The constructor builds the player on the main looper with auto-play off and
 * registers three listeners. The state listener turns READY (while playWhenReady is true) and
 * ENDED into prepared and completion callbacks, and logs each change. The error listener pulls a
 * message out of the failure by its type and hands it to errorListener. The analytics listener
 * only logs load events. The listeners read the public fields when each event fires, so callers
 * set videoUrl, startTimeMs and the listeners before playback starts.
 */
package com.fendelix.chat.widget.player;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.log.LogHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import io.agora.rtc.R;

import java.io.IOException;
import java.util.Map;

public class ExoVideoPlayer implements VideoPlayer {

    /**
     * Created once when the class loads and shared by every instance, so AppSetup.getContext() is
     * called at that moment; the user agent is built from the app name string.
     */
    public static final DataSource.Factory DATA_SOURCE_FACTORY = new DefaultDataSourceFactory(AppSetup.getContext(), ChatUtils.buildUserAgent(AppSetup.getContext(), ResUtils.getString(R.string.app_name)));

    public boolean isPrepared;

    public String videoUrl;
    public SimpleExoPlayer player;
    public float volume;
    /**
     * Reference point for the "duration" value in state logs; nothing here assigns it, so callers
     * set it when playback begins.
     */
    public long startTimeMs;
    public boolean looping;

    /**
     * The three listeners are optional; each is null-checked before use, so an unset one just
     * skips that callback.
     */
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public PreparedListener preparedListener;

    public Player.EventListener  playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String state = "";
            // The numbers 1 to 4 are ExoPlayer's STATE_IDLE, STATE_BUFFERING, STATE_READY and
            // STATE_ENDED constants.
            if (playbackState == 1) {
                // 播放器尚未准备好。播放器实例刚刚创建， MediaSource 尚未被提供，下载失败
                state = "STATE_IDLE";
            } else if (playbackState == 2) {
                // 播放器不能立即从当前位置开始播放；需要缓冲更多数据
                state = "STATE_BUFFERING";
            } else if (playbackState == 3 && playWhenReady) {
                // 播放器完全准备好了，并且 getPlayWhenReady() 为真
                if (preparedListener != null) {
                    // This fires on every change into READY while playWhenReady is true, for
                    // example again after each buffering pause, not only the first time; READY
                    // with playWhenReady false matches no branch and logs state "".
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
            // Elapsed time since startTimeMs; for example, a start of 1000 and a current time of
            // 4500 log 3500.
            logMap.put("duration", Math.abs(System.currentTimeMillis() - startTimeMs));

            LogHelper.debug("ExoMediaPlayer", "onPlayerStateChanged: " + logMap);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // The reason code is appended right after the text with no separator.
            LogHelper.debug("ExoMediaPlayer", "onPositionDiscontinuity%s", reason);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Map<String, Object> logMap = new ArrayMap<>();
            logMap.put("video_url", videoUrl);
            logMap.put("url", videoUrl);

            // Only these three error types notify errorListener; any other type is logged with
            // just the URL entries.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                // The message of the wrapped exception is passed on as it is, so listeners can
                // receive null.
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
     * Overrides nothing, so registering it adds only the interface's default no-op behavior.
     */
    public VideoListener videoListener = new VideoListener() {
    };

    /**
     * These four callbacks only write debug logs and never touch the player or the listeners.
     */
    public AnalyticsListener analyticsListener = new AnalyticsListener() {

        @Override
        public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadCompleted%s%s", loadInfoToString(loadEventInfo),
                    mediaLoadDataToString(mediaLoadData));
        }

        @Override
        public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData
                , IOException error, boolean wasCanceled) {
            LogHelper.debug("ExoMediaPlayer", "onLoadError%s%s error: %s", loadInfoToString(loadEventInfo),
                    mediaLoadDataToString(mediaLoadData), error.getMessage());
        }

        @Override
        public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadStarted%s%s", loadInfoToString(loadEventInfo),
                    mediaLoadDataToString(mediaLoadData));
        }

        @Override
        public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            LogHelper.debug("ExoMediaPlayer", "onLoadCanceled%s%s", loadInfoToString(loadEventInfo),
                    mediaLoadDataToString(mediaLoadData));
        }

        // Returns a placeholder instead of failing when the library passes no load info.
        String loadInfoToString(LoadEventInfo loadEventInfo) {
            if (loadEventInfo == null) return "loadEventInfo is null";

            return " loadInfo byteLoaded: " + loadEventInfo.bytesLoaded + " DataSpec: " + loadEventInfo.dataSpec.toString()
                    + " loadDuration: " + loadEventInfo.loadDurationMs;
        }

        String mediaLoadDataToString(MediaLoadData mediaLoadData) {
            if (mediaLoadData == null) return "mediaLoadData is null";

            // Puts "no format" in the text when the load carries no track format.
            return " MediaLoadData dataType: " + mediaLoadData.dataType
                    + " Format: " + (mediaLoadData.trackFormat == null ? "no format" : mediaLoadData.trackFormat.toString())
                    + " mediaStartTimeMs： " + mediaLoadData.mediaStartTimeMs
                    + " mediaEndTimeMs: " + mediaLoadData.mediaEndTimeMs;
        }
    };


    public ExoVideoPlayer(Context context, PlayerView playerView) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory audioRenderer = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // Building on the main looper means every listener above runs on the main thread, and the
        // player must be used from that thread.
        Looper looper = Looper.getMainLooper();

        player = new SimpleExoPlayer.Builder(context, audioRenderer).setTrackSelector(trackSelector).setLoadControl(loadControl)
                .setAnalyticsCollector(new com.google.android.exoplayer2.analytics.AnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT)).setLooper(looper).build();
        // Playback waits until a caller sets playWhenReady to true; until then, READY is not
        // reported through preparedListener.
        player.setPlayWhenReady(false);
        player.addListener(playerListener);
        player.addVideoListener(videoListener);
        player.addAnalyticsListener(analyticsListener);
        // Starts the field at the player's current volume rather than at 0.
        volume = player.getVolume();

        // Attaching the player makes the view render its video and drive its controls.
        playerView.setPlayer(player);
    }

}
