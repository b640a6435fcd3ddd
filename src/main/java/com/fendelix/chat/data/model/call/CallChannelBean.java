/*
 * Holds the channel name and the token issued for it; both are plain strings, null when the reply
 * omits a key, and the accessors add no checks.
 */
package com.fendelix.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The channel a call placed with /chat/video/call runs on.
 */
public class CallChannelBean implements Serializable {

    @JSONField(name = "channel")
    public String channel;

    @JSONField(name = "token")
    public String token;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
