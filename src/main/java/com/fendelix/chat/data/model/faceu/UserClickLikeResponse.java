package com.fendelix.chat.data.model.faceu;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * The result of a like; state 1 is a match.
 */
public class UserClickLikeResponse implements Serializable {

    @JSONField(name = "state")
    public int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
