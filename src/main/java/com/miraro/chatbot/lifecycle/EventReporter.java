package com.miraro.chatbot.lifecycle;

/** Types through which the host app takes part in the component's network diagnostics. */
public class EventReporter {

    /** Decides for which hosts a bad-network prompt may be shown. */
    public interface NetworkSwitchChecker {
        boolean isAllowed(String host);
    }
}
