/*
 * Abstract FAQ base whose section id, valid flag, publish id and title are protected fields that
 * subclass constructors assign directly; only read access is public.
 */
package com.miraro.chatbot.faq.model;

public abstract class FaqBase {

    protected String sectionId;
    protected boolean valid;
    protected int publishId;
    protected String title;


    public boolean isValid() {
        return valid;
    }

    public String getTitle() {
        return title;
    }

    public String getSectionId() {
        return sectionId;
    }

    public int getPublishId() {
        return publishId;
    }
}
