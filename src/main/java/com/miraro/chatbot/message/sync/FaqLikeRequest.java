/*
 * Sends an "alice.faq.like" rating for one message, identified by its time in milliseconds. The
 * reply's timeMillis, isLike, ticketId and optional feedback are passed to the tracked activity
 * and the tracked fragment, whichever exist. Each screen gets its own copy of the parsing.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.HashMap;

public final class FaqLikeRequest extends BaseRequest {
    public FaqLikeRequest(String isLike, String timeMilis) {
        params = new HashMap<>();
        params.put("isLike", isLike);
        // Long.parseLong throws NumberFormatException for null, "" or non-digit text, so a bad
        // timeMilis fails the constructor before type is set.
        params.put("timeMillis", Long.parseLong(timeMilis));
        type = "alice.faq.like";
    }


    @Override
    public void handleResponse(JsonWrapper response) {
        if (ActivityTracker.getChatActivity() != null) {
            Long movedTimeStamp = response.getLong("timeMillis");
            String movedCommentStatus = response.getString("isLike");
            String movedFeedback = "";
            if (response.hasKey("feedback")) {
                movedFeedback = response.getString("feedback");
            }
            // isLike arrives as text and is parsed to an int, so "1" becomes 1; non-numeric text
            // throws here and ends the handler before the activity is updated.
            int i = Integer.parseInt(movedCommentStatus);
            String ticketId = response.getString("ticketId");
            // The time goes back to the screen as decimal text, so 12345L is passed as "12345".
            ActivityTracker.getChatActivity().updateFaqLike(ticketId, Long.toString(movedTimeStamp), i, movedFeedback);
        }

        if (ActivityTracker.getCurrentFragment() != null) {
            Long movedTimeStamp = response.getLong("timeMillis");
            String movedCommentStatus = response.getString("isLike");
            String movedFeedback = "";
            if (response.hasKey("feedback")) {
                movedFeedback = response.getString("feedback");
            }
            int i = Integer.parseInt(movedCommentStatus);
            String ticketId = response.getString("ticketId");
            ActivityTracker.getCurrentFragment().setMsgCommentFlag(ticketId, Long.toString(movedTimeStamp), i, movedFeedback);
        }
    }
}
