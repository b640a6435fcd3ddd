// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** One chat item: its type (0 text, or the custom type its payload was parsed as), side and payload. */
public class MessageInfo {
    private int msgType;
    private boolean self;
    private Object data;
    private V2TIMMessage timMessage;

    public int getMsgType() { return msgType; }

    public void setMsgType(int msgType) { this.msgType = msgType; }

    public boolean isSelf() { return self; }

    public void setSelf(boolean self) { this.self = self; }

    /** The payload: text, a parsed custom message, or a view for an ad row. */
    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }

    public Object getCustomData() { return data; }

    public V2TIMMessage getTimMessage() { return timMessage; }

    public void setTimMessage(V2TIMMessage timMessage) { this.timMessage = timMessage; }

    /** The sender's user id, read from the wrapped IM message. */
    public String getFromUser() { return timMessage.getSender(); }
}
