/*
 * Tuning values read by fastjson from JSON keys given in the annotations. Each field starts with a
 * default, and that default stays in place when the JSON omits its key.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AIBConfig implements Serializable {

    /**
     * Bound to the JSON key "switch", a reserved word in Java, which is why the field carries a
     * different name. The default is 1.
     */
    @JSONField(name = "switch")
    public int isOpen = 1;

    /**
     * 每次直播里最多推荐几次AI
     */
    @JSONField(name = "maximum")
    public int maximum = 5;

    /**
     * 用户在多久（秒）没有评论时，进入挂断倒计时
     */
    @JSONField(name = "hangup")
    public int hangup = 20;

    /**
     * 视频聊天时，多久执行一次聊天评估
     */
    @JSONField(name = "interval")
    public int interval = 60;

    /**
     * 金币带暗示Ai的最低金币标记
     */
    @JSONField(name = "min_coins")
    public int minCoins = 60;

    /**
     * The getters and setters cover four of the five fields; minCoins is reachable only as a
     * public field.
     */
    public int getHangup() {
        return hangup;
    }

    public int getInterval() {
        return interval;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setHangup(int hangup) {
        this.hangup = hangup;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }
}
