package com.miraro.chatbot.model;

/** How the player appears as the sender of support messages. */
public class ChatUserInfo {
    private String senderName;
    private String senderIcon;

    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSenderIcon() { return senderIcon; }
    public void setSenderIcon(String senderIcon) { this.senderIcon = senderIcon; }
}
