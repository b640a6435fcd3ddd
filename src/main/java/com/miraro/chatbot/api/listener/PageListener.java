package com.miraro.chatbot.api.listener;

/** Receives support page updates and events for the host app. */
public interface PageListener {
    void onPageUpdate(String data);

    void onPageEvent(String event);
}
