/*
 * Public long fields with no accessors: price, minutes and the coins left, each 0 when the reply
 * omits its key.
 */
package com.fendelix.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A running call's state (/chat/video/start, /sync).
 */
public class CallDetailBean implements Serializable {
    @JSONField(name = "price")
    public long price;
    @JSONField(name = "minutes")
    public long minutes;
    @JSONField(name = "remainCoins")
    public long remainCoins;
}
