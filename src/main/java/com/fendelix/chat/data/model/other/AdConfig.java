/*
 * Holds ad settings that fastjson reads from the JSON keys isactivite, ismute, chances and
 * rewardperad; chances is a boxed Integer, so it stays null when its key is missing.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdConfig implements Serializable {

    @JSONField(name = "isactivite")
    public boolean isactivite;
    @JSONField(name = "ismute")
    public boolean ismute;
    @JSONField(name = "chances")
    public Integer chances;
    @JSONField(name = "rewardperad")
    public String rewardperAd;
}
