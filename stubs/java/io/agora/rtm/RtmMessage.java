/* Stand-in for Agora RTM (io.agora.rtm is not served): a text message between peers. */
package io.agora.rtm;

public class RtmMessage {
    private String text;

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
