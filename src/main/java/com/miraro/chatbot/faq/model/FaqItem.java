/*
 * FAQ list entry that holds only the base fields; its five-argument constructor marks the entry
 * not valid and stores the publish id, while the short one sets just the title and section.
 */
package com.miraro.chatbot.faq.model;

public class FaqItem extends FaqBase {

    public FaqItem() {
    }

    public FaqItem(String title, String sectionId, int order) {
        this.title = title;
        this.sectionId = sectionId;
    }

    public FaqItem(long localId, String title, String sectionId, int order, int publishId) {
        this(title, sectionId, order);
        this.valid = false;
        this.publishId = publishId;
    }
}
