/* Stand-in for Agora RTM (io.agora.rtm is not served): a call invitation a peer sent to this client. */
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;

    public RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
    }

    public String getCallerId() { return callerId; }

    public String getChannelId() { return channelId; }

    public String getContent() { return content; }
}
