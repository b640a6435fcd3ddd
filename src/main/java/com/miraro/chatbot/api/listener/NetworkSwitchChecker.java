package com.miraro.chatbot.api.listener;

import com.miraro.chatbot.lifecycle.EventReporter;

/** The host app's filter for bad-network prompts, as registered with ElvaManager. */
public interface NetworkSwitchChecker extends EventReporter.NetworkSwitchChecker {
}
