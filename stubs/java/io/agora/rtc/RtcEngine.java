/*
 * Stand-in for the Agora RTC engine. The served io.agora.rtc:full-sdk 3.4.0 needs its native media
 * engine and Agora's servers, so this class takes the place of its RtcEngine (the SDK's event
 * handler and VideoCanvas are used as served). It is no media engine: it joins and leaves channels,
 * reports the joined, offline and once-a-second statistics events the engine would, and renders
 * nothing: its renderer view is plain black, as a video surface with no frames. The far side of a
 * channel is an anchor that the call signalling stand-in (io.agora.rtm.RtmCallManager) lets in with
 * peerJoined. Events come on the main thread.
 */
package io.agora.rtc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine engine;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private final Runnable stats = this::reportStats;
    private String channel;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) engine.leaveChannel();
        engine = null;
    }

    public static View CreateRendererView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /** The anchor with this uid joins the channel; the app hears of it if it is in that channel. */
    public static synchronized void peerJoined(String channel, int uid) {
        RtcEngine e = engine;
        if (e != null && channel != null && channel.equals(e.channel)) {
            e.main.post(() -> e.handler.onUserJoined(uid, e.elapsed()));
        }
    }

    /** The anchor with this uid leaves the channel (reason 0: it quit). */
    public static synchronized void peerLeft(String channel, int uid) {
        RtcEngine e = engine;
        if (e != null && channel != null && channel.equals(e.channel)) {
            e.main.post(() -> e.handler.onUserOffline(uid, 0));
        }
    }

    public int enableVideo() { return 0; }

    public int startPreview() { return 0; }

    public int switchCamera() { return 0; }

    public int setupLocalVideo(VideoCanvas canvas) { return 0; }

    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }

    public int renewToken(String token) { return token == null || token.isEmpty() ? -2 : 0; }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (token == null || token.isEmpty() || channelName == null || channelName.isEmpty()) return -2;
        leaveChannel();
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        main.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        main.postDelayed(stats, 1000);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        main.removeCallbacks(stats);
        IRtcEngineEventHandler.RtcStats last = currentStats();
        channel = null;
        main.post(() -> handler.onLeaveChannel(last));
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private IRtcEngineEventHandler.RtcStats currentStats() {
        IRtcEngineEventHandler.RtcStats s = new IRtcEngineEventHandler.RtcStats();
        s.totalDuration = elapsed() / 1000;
        return s;
    }

    private void reportStats() {
        if (channel == null) return;
        handler.onRtcStats(currentStats());
        main.postDelayed(stats, 1000);
    }
}
