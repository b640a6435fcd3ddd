package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.message.sync.PrivateChatRequest;

/**
 * A tick of the polling timer: the query set by ElvaManager.sendQuery goes to the service as the
 * player's message, once; the service's answer comes back on the support connection.
 */
public class FetchMsgTask implements Runnable {

    @Override
    public void run() {
        String query = ElvaManager.pendingQuery;
        if (query != null && !query.isEmpty()) {
            ElvaManager.pendingQuery = "";
            TaskScheduler.getInstance().startTask(new PrivateChatRequest(query, "0", System.currentTimeMillis()));
        }
    }
}
