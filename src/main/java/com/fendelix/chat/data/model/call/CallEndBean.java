/*
 * Holds the totals a finished call reports: the video-chat duration and price, the gift coins and
 * the coins left. Every field is a long that defaults to 0 when its key is missing, and the
 * getters and setters touch only that field.
 */
package com.fendelix.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The bill of an ended call (/chat/video/end).
 */
public class CallEndBean implements Serializable {

    @JSONField(name = "totalVideoChatDuration")
    public long totalVideoChatDuration;

    @JSONField(name = "totalVideoChatPrice")
    public long totalVideoChatPrice;

    @JSONField(name = "totalGiftCoins")
    public long totalGiftCoins;

    /**
     * Reported by the reply as is; nothing here subtracts the totals from an earlier balance to
     * get it.
     */
    @JSONField(name = "remainCoins")
    public long remainCoins;

    public long getTotalVideoChatDuration() {
        return totalVideoChatDuration;
    }

    public void setTotalVideoChatDuration(long totalVideoChatDuration) {
        this.totalVideoChatDuration = totalVideoChatDuration;
    }

    public long getTotalVideoChatPrice() {
        return totalVideoChatPrice;
    }

    public void setTotalVideoChatPrice(long totalVideoChatPrice) {
        this.totalVideoChatPrice = totalVideoChatPrice;
    }

    public long getTotalGiftCoins() {
        return totalGiftCoins;
    }

    public void setTotalGiftCoins(long totalGiftCoins) {
        this.totalGiftCoins = totalGiftCoins;
    }

    public long getRemainCoins() {
        return remainCoins;
    }

    public void setRemainCoins(long remainCoins) {
        this.remainCoins = remainCoins;
    }
}
