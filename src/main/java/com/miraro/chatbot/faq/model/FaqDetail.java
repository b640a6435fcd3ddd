/*
 * A single FAQ entry that adds a question, answer, helpful count, image link and last update date
 * to the inherited title and section. Two base constructors fill the fields, and the overloads
 * with a leading long argument pass every other argument on to them. setOrder and setHelpful are
 * the only mutators, so an entry is otherwise fixed once built.
 */
package com.miraro.chatbot.faq.model;

public class FaqDetail extends FaqBase {

    private int order;
    private String faqId;
    private String question;
    private String answer;
    private int helpful;
    private String imageUrl;
    private  String lastUpdateDate;


    public FaqDetail() {
    }

    public String getQuestion() {
        return question;
    }

    public String getFaqId() {
        return faqId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getAnswer() {
        return answer;
    }

    public void setHelpful(int helpful) {
        this.helpful = helpful;
    }

    public int getHelpful() {
        return helpful;
    }

    public int getOrder() {
        return order;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sets the id, question, title, section, answer and helpful count; publishId and valid keep
     * their Java defaults of 0 and false, so such an entry reads as not valid.
     */
    public FaqDetail(String faqId, String question, String title, String sectionId, String answer, int order, int helpful) {
        this.faqId = faqId;
        this.question = question;
        this.title = title;
        this.sectionId = sectionId;
        this.answer = answer;
        this.helpful = helpful;
    }

    /**
     * Same fields as the shorter constructor plus the image link and last update date; anything
     * not assigned here keeps its default of null, 0 or false.
     */
    public FaqDetail(String faqId, String question, String title, String sectionId, String answer, int order, int helpful, String imgUrl, String lastUpdateTime, String lastUpdateDate) {
        this.faqId = faqId;
        this.question = question;
        this.title = title;
        this.sectionId = sectionId;
        this.answer = answer;
        this.helpful = helpful;
        this.imageUrl = imgUrl;
        this.lastUpdateDate = lastUpdateDate;
    }


    /**
     * Forwards every argument after the leading long unchanged to the seven-argument constructor.
     */
    public FaqDetail(long localId, String faqId, String question, String title, String sectionId, String answer, int order, int helpful) {
        this(faqId, question, title, sectionId, answer, order, helpful);

    }

    /**
     * Forwards every argument after the leading long unchanged to the ten-argument constructor.
     */
    public FaqDetail(long localId, String faqId, String question, String title, String sectionId, String answer, int order, int helpful, String imgUrl, String lastUpdateTime, String lastUpdateDate) {
        this(faqId, question, title, sectionId, answer, order, helpful, imgUrl, lastUpdateTime, lastUpdateDate);

    }
}
