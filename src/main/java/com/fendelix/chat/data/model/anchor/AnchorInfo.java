/*
 * Adds the profile-page fields to the base user: cover, album urls, tags, languages, follow flag
 * and the on-cam video. fastjson fills them under the names each @JSONField gives.
 */
package com.fendelix.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.user.User;
import java.io.Serializable;
import java.util.List;

/**
 * An anchor's profile (/users/{uid}).
 */
public class AnchorInfo extends User {

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "albums")
    public List<String> albums;

    /**
     * One plain string, not a structured list; any grouping inside it has to be parsed by whoever
     * reads it.
     */
    @JSONField(name = "tags")
    public String tags;

    @JSONField(name = "languages")
    public String languages;

    /**
     * Defaults to false when the reply leaves the key out.
     */
    @JSONField(name = "isFollowed")
    public boolean isFollowed;

    /**
     * The video the face-match (on-cam) page plays.
     */
    @JSONField(name = "onCamVideo")
    public String onCamVideo;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getAlbums() {
        return albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * Only a getter exists; parsing fills the public field directly.
     */
    public String getOnCamVideo() {
        return onCamVideo;
    }
}
