/*
 * FaqItem whose five-argument constructor marks the entry valid, unlike its parent's, and stores
 * the publish id; the short constructor sets only the title and section.
 */
package com.miraro.chatbot.faq.model;

public class PublishedFaqItem extends FaqItem {


    public PublishedFaqItem(String title, String sectionId, int order) {
        this.title = title;
        this.sectionId = sectionId;
    }

    public PublishedFaqItem(long localId, String title, String sectionId, int order, int publishId) {
        this(title, sectionId, order);
        this.valid = true;
        this.publishId = publishId;
    }

}
