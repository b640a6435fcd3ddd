package com.miraro.chatbot.message;

import com.miraro.chatbot.utils.LogUtil;

/** Puts the raw JSON of a received message into the component's log, which goes out with the next chat message. */
public class OriginalDataReporter implements Runnable {
    private final String originalData;

    public OriginalDataReporter(String originalData) {
        this.originalData = originalData;
    }

    @Override
    public void run() {
        LogUtil.log("originalData", originalData);
    }
}
