/*
 * Holds one conversation entry as plain mutable state: every field has one getter and one setter,
 * and no accessor checks, converts or links values, so what a caller sets is exactly what the next
 * caller reads. Unset fields keep Java defaults: references null, numbers 0, flags false. Nothing
 * is synchronized or volatile, so code that shares one entry across threads has to order its own
 * reads and writes.
 */
package com.miraro.chatbot.model;

import com.miraro.chatbot.timer.MessageTimeoutTask;

/** One entry of the support conversation: a message, a media item, an evaluation card or a tag. */
public class ChatMessage {
    /**
     * msgId and messageId are two separate fields; setting one never changes the other, so code
     * must read the one it wrote.
     */
    private String msgId;
    private String messageId;
    private String text;
    private String type;
    private String content;
    private String localPath;
    private String filePath;
    private String fileId;
    /**
     * progressText is kept as text, so no numeric range or format is enforced on it.
     */
    private String progressText;
    private String iconName;
    private String tag;
    private String tagName;
    /**
     * tagId is the only boxed number here: it stays null until set, and unboxing a null getTagId()
     * result into an int throws NullPointerException.
     */
    private Integer tagId;
    /**
     * createTime is stored as a String and never parsed, so ordering entries by it depends on the
     * format callers use.
     */
    private String createTime;
    private String ticketId;
    private String pitchonQuestion;
    private String criticText;
    private String storeReviewText;
    /**
     * The int fields start at 0, so an entry whose status, rating or counts were never set reads
     * the same as one set to 0.
     */
    private int status;
    private int category;
    private int kind;
    private int rating;
    private int criticFlag;
    private int criticState;
    private int suggestionCount;
    private int evaluatedId;
    /**
     * uploading and downloading are independent flags; nothing here stops both being true at once.
     */
    private boolean uploading;
    private boolean downloading;
    /**
     * Only a reference is kept: setTimeoutTask replaces it without cancelling or touching the
     * previous task, and the getter returns null until one is set.
     */
    private MessageTimeoutTask timeoutTask;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getProgressText() { return progressText; }
    public void setProgressText(String progressText) { this.progressText = progressText; }
    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTagName() { return tagName; }
    public void setTagName(String tagName) { this.tagName = tagName; }
    public Integer getTagId() { return tagId; }
    public void setTagId(Integer tagId) { this.tagId = tagId; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getTicketId() { return ticketId; }
    public void setTicketId(String ticketId) { this.ticketId = ticketId; }
    public String getPitchonQuestion() { return pitchonQuestion; }
    public void setPitchonQuestion(String pitchonQuestion) { this.pitchonQuestion = pitchonQuestion; }
    public String getCriticText() { return criticText; }
    public void setCriticText(String criticText) { this.criticText = criticText; }
    public String getStoreReviewText() { return storeReviewText; }
    public void setStoreReviewText(String storeReviewText) { this.storeReviewText = storeReviewText; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public int getCriticFlag() { return criticFlag; }
    public void setCriticFlag(int criticFlag) { this.criticFlag = criticFlag; }
    public int getCriticState() { return criticState; }
    public void setCriticState(int criticState) { this.criticState = criticState; }
    public int getSuggestionCount() { return suggestionCount; }
    public void setSuggestionCount(int suggestionCount) { this.suggestionCount = suggestionCount; }
    public int getEvaluatedId() { return evaluatedId; }
    public void setEvaluatedId(int evaluatedId) { this.evaluatedId = evaluatedId; }
    public boolean isUploading() { return uploading; }
    public void setUploading(boolean uploading) { this.uploading = uploading; }
    public boolean isDownloading() { return downloading; }
    public void setDownloading(boolean downloading) { this.downloading = downloading; }
    public MessageTimeoutTask getTimeoutTask() { return timeoutTask; }
    /**
     * Passing null clears the stored reference.
     */
    public void setTimeoutTask(MessageTimeoutTask timeoutTask) { this.timeoutTask = timeoutTask; }
}
