package com.miraro.chatbot.api.listener;

/** Callback the host app hands to ElvaManager. */
public interface InitListener {
    void onInitialized();
}
