/*
 * Maps one album video entry: its type, the video url, a thumbnail url and a locked flag, each
 * kept as the reply sends it.
 */
package com.fendelix.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One video of an anchor's album; a locked one is shown as private.
 */
public class VideoInfo implements Serializable {

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "thumbnail")
    public String thumbnail;

    /**
     * False unless the reply sends true, so an entry without the key reads as unlocked.
     */
    @JSONField(name = "locked")
    public boolean locked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the field as parsed; no other state decides the lock.
     */
    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
