/*
 * Stand-in for Agora RTM's call manager (io.agora.rtm is not served). The other side of every
 * invitation is an anchor that the backend stand-in plays: the backend opens a channel for a call
 * (/chat/video/call) only while the anchor is online, so the anchor accepts an invitation that
 * names a channel and refuses one that names none; on accepting, the anchor joins the channel
 * (RtcEngine.peerJoined). An anchor's own call reaches the app through receiveInvitation; a refusal
 * reaches the backend (POST /rtm/refuse at the api.base.url setting), which closes the channel.
 */
package io.agora.rtm;

import io.agora.rtc.RtcEngine;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RtmCallManager {
    /** The invitation is out of date or the client is not logged in. */
    static final int INVITATION_ERR_NOT_LOGGEDIN = 3;

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.userId == null) {
            client.fail(callback, INVITATION_ERR_NOT_LOGGEDIN, "not logged in");
            client.main.post(() -> listener.onLocalInvitationFailure(invitation, INVITATION_ERR_NOT_LOGGEDIN));
            return;
        }
        client.succeed(callback);
        client.main.post(() -> {
            listener.onLocalInvitationReceivedByPeer(invitation);
            String channel = invitation.getChannelId();
            if (channel == null || channel.isEmpty()) {
                listener.onLocalInvitationRefused(invitation, null);
                return;
            }
            listener.onLocalInvitationAccepted(invitation, null);
            RtcEngine.peerJoined(channel, Integer.parseInt(invitation.getCalleeId()));
        });
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        client.succeed(callback);
        client.main.post(() -> listener.onLocalInvitationCanceled(invitation));
    }

    /** An anchor calls this user; the anchor waits in the invitation's channel. */
    public void receiveInvitation(RemoteInvitation invitation) {
        client.main.post(() -> listener.onRemoteInvitationReceived(invitation));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        client.succeed(callback);
        client.main.post(() -> {
            listener.onRemoteInvitationAccepted(invitation);
            RtcEngine.peerJoined(invitation.getChannelId(), Integer.parseInt(invitation.getCallerId()));
        });
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        String token = client.token;
        new Thread(() -> {
            try {
                String base = System.getProperty("api.base.url", "http://127.0.0.1:8080/");
                HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/rtm/refuse").openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("token=" + URLEncoder.encode(token, "UTF-8") + "&channel="
                            + URLEncoder.encode(invitation.getChannelId(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                c.getInputStream().close();
            } catch (Exception e) {
                // The anchor's side is away: its channel stays as it was.
            }
            client.succeed(callback);
            client.main.post(() -> listener.onRemoteInvitationRefused(invitation));
        }).start();
    }
}
