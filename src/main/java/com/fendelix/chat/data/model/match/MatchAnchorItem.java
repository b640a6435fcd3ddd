/*
 * Wraps one on-cam list entry: the anchor's uid, two flags and the full anchor profile nested
 * under anchorInfo.
 */
package com.fendelix.chat.data.model.match;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import java.io.Serializable;

/**
 * An anchor of the face-match (on-cam) list.
 */
public class MatchAnchorItem implements Serializable {

    @JSONField(name = "uid")
    public String uid;

    @JSONField(name = "isLikeUser")
    public boolean isLikeUser;

    /**
     * Set per list entry from this reply, separate from the VIP flag of UserAccount.
     */
    @JSONField(name = "isVip")
    public boolean isVip;

    /**
     * Null when the entry has no anchorInfo key, so callers must check before reading the profile;
     * uid sits on the item itself, outside the nested profile.
     */
    @JSONField(name = "anchorInfo")
    public AnchorInfo anchorInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isLikeUser() {
        return isLikeUser;
    }

    public void setLikeUser(boolean isLikeUser) {
        this.isLikeUser = isLikeUser;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public AnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }
}
