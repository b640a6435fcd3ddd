/*
 * Wraps the user's location text and the list of nearby entries, each bound by fastjson to its
 * annotated key; the accessors only expose the public fields.
 */
package com.fendelix.chat.data.model.nearby;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * The user's location and the anchors near it (/anchors/nearby).
 */
public class NearbyResponse implements Serializable {

    @JSONField(name = "location")
    public String location;

    @JSONField(name = "nearbyInfos")
    public List<NearbyInfo> nearbyInfos;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this response.
     */
    public List<NearbyInfo> getNearbyInfos() {
        return nearbyInfos;
    }

    public void setNearbyInfos(List<NearbyInfo> nearbyInfos) {
        this.nearbyInfos = nearbyInfos;
    }
}
