/*
 * Carries two support flags and a client app id, which fastjson maps from JSON keys of the same
 * names.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DefaultRtmMessage implements Serializable {

    /**
     * Each field starts with a value, so a payload that lacks a key keeps true, true and "2" in
     * place.
     */
    @JSONField(name = "isSupportReqGift")
    public boolean isSupportReqGift = true;
    @JSONField(name = "isSupportReqRecharge")
    public boolean isSupportReqRecharge = true;//是否支持充值
    @JSONField(name = "clientAppId")
    public String clientAppId = "2";//产品id

}
