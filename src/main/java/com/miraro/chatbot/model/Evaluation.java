/*
 * Holds the evaluation card's settings, which ChatMqttHelper.handleStoreReviewPush fills from the
 * server's push and stores with ElvaManager.setSettings.
 */
package com.miraro.chatbot.model;

import java.util.ArrayList;
import java.util.List;

/** Texts and suggestion chips of the service evaluation card. */
public class Evaluation {
    private String evaluationText;
    private String lovedText;
    private String hatedText;
    /**
     * Stays 3 when the push carries no "maxCount".
     */
    private int maxCount = 3;
    /**
     * Starts empty; handleStoreReviewPush replaces the whole list instead of adding to it.
     */
    private List<SuggestionItem> suggestions = new ArrayList<>();

    public String getEvaluationText() { return evaluationText; }
    public void setEvaluationText(String evaluationText) { this.evaluationText = evaluationText; }
    public String getLovedText() { return lovedText; }
    public void setLovedText(String lovedText) { this.lovedText = lovedText; }
    public String getHatedText() { return hatedText; }
    public void setHatedText(String hatedText) { this.hatedText = hatedText; }
    public int getMaxCount() { return maxCount; }
    public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
    public List<SuggestionItem> getSuggestions() { return suggestions; }
    public void setSuggestions(List<SuggestionItem> suggestions) { this.suggestions = suggestions; }

    public static class SuggestionItem {
        /**
         * 0 when the pushed suggestion has no "id".
         */
        private int id;
        private String text;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }
}
