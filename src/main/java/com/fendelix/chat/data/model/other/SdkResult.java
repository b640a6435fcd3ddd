/*
 * Holds two values from a JSON response, with token going into rongImToken and sig into timSig.
 * Both are exposed through plain getters and setters.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SdkResult implements Serializable {
    @JSONField(name = "token")
    private String rongImToken; // 融云im token;
    
    @JSONField(name = "sig")
    private String timSig;

    public String getRongImToken() {
        return rongImToken;
    }

    public String getTimSig() {
        return timSig;
    }

    public void setRongImToken(String rongImToken) {
        this.rongImToken = rongImToken;
    }

    public void setTimSig(String timSig) {
        this.timSig = timSig;
    }
}
