package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The reward countdown of /reward: seconds to count down and the interval between rewards.
 */
public class RewardResponse implements Serializable {

    @JSONField(name = "countDown")
    public int countDown;

    @JSONField(name = "interval")
    public int interval;

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
