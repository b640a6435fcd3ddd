package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.mqtt.JsonWrapper;

/** Keeps the server time of the last message sync. */
public class IncomingMessageHandler {
    private static final IncomingMessageHandler INSTANCE = new IncomingMessageHandler();
    private long lastSyncTime;

    public static IncomingMessageHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the reply's "timeStamp" (0 when it has none); with keep it also becomes the last
     * sync time.
     */
    public synchronized long recordSyncTime(JsonWrapper response, boolean keep) {
        Long time = response.hasKey("timeStamp") ? response.getLong("timeStamp") : null;
        long value = time == null ? 0 : time;
        if (keep) {
            lastSyncTime = value;
        }
        return value;
    }
}
