/* Stand-in for Agora RTM (io.agora.rtm is not served): a media message type; this stand-in carries none. */
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
