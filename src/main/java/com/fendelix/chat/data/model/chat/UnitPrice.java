/*
 * Ties a per-minute video-chat price to the user id it belongs to, so a list of these can be
 * matched to anchors by id.
 */
package com.fendelix.chat.data.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * An anchor's video-chat price per minute (/anchors/price).
 */
public class UnitPrice implements Serializable {

    @JSONField(name = "userId")
    public String userId;

    /**
     * An int, 0 when the reply omits the key.
     */
    @JSONField(name = "videoChatPrice")
    public int videoChatPrice;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }
}
