// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.fendelix.chat.data.model.anchor.AnchorInfo;

/** The conversation a chat screen shows: the peer's id, name and type, and the anchor behind it. */
public class ChatInfo {
    private String id;
    private String chatName;
    private int type;
    private AnchorInfo anchorInfo;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public AnchorInfo getAnchorInfo() { return anchorInfo; }

    public void setAnchorInfo(AnchorInfo anchorInfo) { this.anchorInfo = anchorInfo; }
}
