/*
 * Builds an "alice.chat.evaluate" request carrying the star index, the choice list and a fallback
 * message. On the reply it clears the manager's connected flag, then forwards the "fb" and
 * "rateStore" values to the tracked chat activity and the tracked fragment, whichever are present,
 * using an empty string for each key the reply lacks.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.HashMap;

import org.json.JSONArray;

public final class EvaluateRequest extends BaseRequest {
    public EvaluateRequest(int starIndex, JSONArray chooseList, String listElseMsg) {
        params = new HashMap<>();
        params.put("choose_list", chooseList);
        params.put("star_index", starIndex);
        params.put("else_msg", listElseMsg);
        type = "alice.chat.evaluate";
    }

    @Override
    public void handleResponse(JsonWrapper wholeJson) {
        // Once connected is false, the next PrivateChatRequest constructor attaches the collected
        // logs again and sets the flag back to true.
        ElvaManager.getInstance().connected = false;
        if (ActivityTracker.getChatActivity() != null) {
            String ticketId = "";
            String ticketStatus = "";
            if (wholeJson.hasKey("fb")) {
                ticketId = wholeJson.getString("fb");
            }
            if (wholeJson.hasKey("rateStore")) {
                ticketStatus = wholeJson.getString("rateStore");
            }
            ActivityTracker.getChatActivity().updateEvaluation(ticketId, ticketStatus);
        }

        // This check does not depend on the activity branch, so when both screens are tracked both
        // receive the same two values.
        if (ActivityTracker.getCurrentFragment() != null) {
            String ticketId = "";
            String ticketStatus = "";
            if (wholeJson.hasKey("fb")) {
                ticketId = wholeJson.getString("fb");
            }
            if (wholeJson.hasKey("rateStore")) {
                ticketStatus = wholeJson.getString("rateStore");
            }
            ActivityTracker.getCurrentFragment().setConversationEvaluation(ticketId, ticketStatus);
        }
    }
}
