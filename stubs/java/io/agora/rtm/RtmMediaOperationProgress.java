/* Stand-in for Agora RTM (io.agora.rtm is not served): media transfer progress; this stand-in transfers none. */
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
