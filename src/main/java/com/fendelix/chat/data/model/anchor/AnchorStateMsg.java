package com.fendelix.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * An anchor's online state, as the MQTT presence message carries it; unionCode is set from the topic.
 */
public class AnchorStateMsg implements Serializable {

    @JSONField(name = "anchorId")
    public String anchorId;

    @JSONField(name = "state")
    public int state;

    @JSONField(name = "unionCode")
    public String unionCode;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }
}
