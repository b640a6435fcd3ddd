/*
 * Carries one set of temporary storage credentials as four strings, each bound by fastjson to the
 * key of the same name. The accessors read and write the public fields directly and do no checks,
 * so any field left out of the response stays null.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * Temporary Aliyun OSS credentials (aliyun/sts).
 */
public class AliyunSTSResponse implements Serializable {

    @JSONField(name = "accessKeyId")
    public String accessKeyId;

    @JSONField(name = "accessKeySecret")
    public String accessKeySecret;

    @JSONField(name = "securityToken")
    public String securityToken;

    /**
     * Stored as raw text; nothing here parses it or compares it with the clock.
     */
    @JSONField(name = "expiration")
    public String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
