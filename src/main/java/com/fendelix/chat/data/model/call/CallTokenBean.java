/*
 * Holds a uid and a token string; only the token has accessors, so the uid is read through its
 * public field.
 */
package com.fendelix.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A call or RTM token.
 */
public class CallTokenBean implements Serializable {

    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "token")
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
