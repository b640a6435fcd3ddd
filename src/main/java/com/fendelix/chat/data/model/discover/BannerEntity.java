/*
 * Holds a banner's two image sources, a still thumbnail url and an svga animation url, as plain
 * strings; choosing between them is left to the code that shows the banner.
 */
package com.fendelix.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A banner of the discover page; svga wins over thumbnail.
 */
public class BannerEntity implements Serializable {

    @JSONField(name = "thumbnail")
    public String thumbnail;

    @JSONField(name = "svga")
    public String svga;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }
}
