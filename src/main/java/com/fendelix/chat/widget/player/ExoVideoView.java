/*
 * A PlayerView that drives video playback through an ExoVideoPlayer held in mediaPlayer, with no
 * on-screen controls. Call initPlayer first to build the player. Then set looping and the
 * listeners, call setDataSource to prepare a stream, and call start. The playback methods do
 * nothing while mediaPlayer is null. release tears the player down and clears mediaPlayer, so a
 * later initPlayer builds a fresh one.
 */
package com.fendelix.chat.widget.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

public class ExoVideoView extends PlayerView {

    /**
     * Each method casts this to ExoVideoPlayer, so any other VideoPlayer assigned through
     * setMediaPlayer throws ClassCastException on first use.
     */
    public VideoPlayer mediaPlayer;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Controls are hidden, so playback is driven only through the methods below.
        setUseController(false);
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return ((ExoVideoPlayer) mediaPlayer).player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        // ExoPlayer reports C.TIME_UNSET, not 0, while the duration is still unknown, so a 0 here
        // means only that no player exists.
        return ((ExoVideoPlayer) mediaPlayer).player.getDuration();
    }

    public VideoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Only setDataSource reads looping, so call this before it; a change made afterwards has no
     * effect on the source already prepared.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            ((ExoVideoPlayer) mediaPlayer).looping = looping;
        }
    }

    public void setMediaPlayer(VideoPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setMute(boolean isMute) {
        if (mediaPlayer != null) {
            ExoVideoPlayer exoPlayer = (ExoVideoPlayer) mediaPlayer;
            if (isMute) {
                // remember the current volume so it can be restored on unmute
                SimpleExoPlayer player = exoPlayer.player;
                exoPlayer.volume = player.getVolume();
                player.setVolume(0.0F);
            } else {
                // Restores the volume saved by the last mute; if muting never happened, whatever
                // value the volume field holds is applied.
                exoPlayer.player.setVolume(exoPlayer.volume);
            }
        }
    }

    /**
     * The listener is stored on the player object, so one set before initPlayer is silently
     * dropped; the same holds for the other two setters.
     */
    public void setOnCompletionListener(VideoPlayer.CompletionListener completionListener) {
        if (mediaPlayer != null) {
            ((ExoVideoPlayer) mediaPlayer).completionListener = completionListener;
        }
    }

    public void setOnErrorListener(VideoPlayer.ErrorListener errorListener) {
        if (mediaPlayer != null) {
            ((ExoVideoPlayer) mediaPlayer).errorListener = errorListener;
        }
    }

    public void setOnPreparedListener(VideoPlayer.PreparedListener preparedListener) {
        if (mediaPlayer != null) {
            ((ExoVideoPlayer) mediaPlayer).preparedListener = preparedListener;
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            ExoVideoPlayer exoPlayer = (ExoVideoPlayer) mediaPlayer;
            // The start time is stamped when playback is requested, which can be earlier than the
            // first frame if buffering is still going on.
            exoPlayer.startTimeMs = System.currentTimeMillis();
            // With playWhenReady set, playback begins as soon as enough media is buffered, not
            // necessarily right away.
            exoPlayer.player.setPlayWhenReady(true);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            ExoVideoPlayer exoPlayer = (ExoVideoPlayer) mediaPlayer;
            SimpleExoPlayer player = exoPlayer.player;
            if (player != null) {
                // detach the listeners before stopping and releasing the player
                player.removeListener(exoPlayer.playerListener);
                player.removeVideoListener(exoPlayer.videoListener);
                player.removeAnalyticsListener(exoPlayer.analyticsListener);
                // stop(true) resets the player and drops the prepared source before release frees
                // its resources.
                player.stop(true);
                player.release();
            }
            // Nulling both references makes every method a no-op until initPlayer creates a new
            // player; looping falls back to off for that player.
            exoPlayer.player = null;
            exoPlayer.looping = false;
            mediaPlayer = null;
        }
    }

    public void setDataSource(String videoUrl) {
        if (mediaPlayer == null) {
            return;
        }
        ExoVideoPlayer exoPlayer = (ExoVideoPlayer) mediaPlayer;
        SimpleExoPlayer player = exoPlayer.player;
        MediaSource mediaSource;
        // The URL is recorded before the source is built, so it is kept even when no source
        // results.
        exoPlayer.videoUrl = videoUrl;
        Uri uri = Uri.parse(videoUrl);
        // 0 = DASH, 1 = SmoothStreaming, 2 = HLS, C.TYPE_OTHER = other
        int contentType = Util.inferContentType(uri);
        if (contentType == 0) {
            DashMediaSource.Factory factory = new DashMediaSource.Factory(ExoVideoPlayer.DATA_SOURCE_FACTORY);
            factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy());
            factory.setCompositeSequenceableLoaderFactory(new com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory());
            factory.setManifestParser(new DashManifestParser());
            mediaSource = factory.createMediaSource(uri);
        } else if (contentType == 1) {
            SsMediaSource.Factory factory = new SsMediaSource.Factory(ExoVideoPlayer.DATA_SOURCE_FACTORY);
            factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy());
            factory.setCompositeSequenceableLoaderFactory(new com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory());
            factory.setManifestParser(new SsManifestParser());
            mediaSource = factory.createMediaSource(uri);
        } else if (contentType == 2) {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(ExoVideoPlayer.DATA_SOURCE_FACTORY);
            factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy());
            factory.setCompositeSequenceableLoaderFactory(new com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory());
            factory.setPlaylistParserFactory(new com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory());
            mediaSource = factory.createMediaSource(uri);
        } else if (contentType == C.TYPE_OTHER) {
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(ExoVideoPlayer.DATA_SOURCE_FACTORY);
            factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy());
            mediaSource = factory.createMediaSource(uri);
        } else {
            mediaSource = null;
        }
        if (exoPlayer.looping) {
            mediaSource = new LoopingMediaSource(mediaSource);
        }
        if (mediaSource != null) {
            // resetPosition true starts playback from the beginning, and resetState false keeps
            // the player's existing state while the new source is loaded.
            player.prepare(mediaSource, true, false);
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            ExoVideoPlayer exoPlayer = (ExoVideoPlayer) mediaPlayer;
            // only resume once the player is ready
            if (exoPlayer.player.getPlaybackState() == 3) {
                exoPlayer.player.setPlayWhenReady(true);
            }
        }
    }

    public void initPlayer() {
        // An existing player is kept, so call release first to get a new one.
        if (mediaPlayer == null) {
            ExoVideoPlayer player = new ExoVideoPlayer(getContext(), this);

            mediaPlayer = player;
        }
    }

    public void pause() {
        if(mediaPlayer != null) {
            ((ExoVideoPlayer) mediaPlayer).player.setPlayWhenReady(false);
        }
    }

}
