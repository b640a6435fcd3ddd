package com.miraro.chatbot.api.listener;

/** Callback the host app hands to ElvaManager. */
public interface SessionCloser {
    void close();
}
