/*
 * Pairs one anchor's profile with the distance text shown for it, both filled by fastjson from the
 * annotated keys. The getters and setters only read and write the public fields, so either route
 * sees one value.
 */
package com.fendelix.chat.data.model.nearby;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import java.io.Serializable;

/**
 * An anchor near the user, with the distance shown.
 */
public class NearbyInfo implements Serializable {

    @JSONField(name = "distance")
    public String distance;

    @JSONField(name = "anchorInfo")
    public AnchorInfo anchorInfo;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
