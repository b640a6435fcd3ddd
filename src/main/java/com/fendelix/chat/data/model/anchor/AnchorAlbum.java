/*
 * Maps one album entry to its type and url strings, both kept exactly as the reply sends them and
 * null when a key is missing.
 */
package com.fendelix.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One photo of an anchor's album.
 */
public class AnchorAlbum implements Serializable {

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "url")
    public String url;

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
}
