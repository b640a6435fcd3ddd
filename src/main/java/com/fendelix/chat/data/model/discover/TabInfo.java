/*
 * Maps one discover tab: a key string, a display title and a privilege flag.
 */
package com.fendelix.chat.data.model.discover;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A discover tab; a privileged one is for VIPs.
 */
public class TabInfo implements Serializable {

    @JSONField(name = "key")
    public String key;

    @JSONField(name = "title")
    public String title;

    /**
     * False when the key is missing, so such a tab reads as not privileged.
     */
    @JSONField(name = "privilege")
    public boolean privilege;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Named get rather than is; it returns the field unchanged.
     */
    public boolean getPrivilege() {
        return privilege;
    }

    public void setPrivilege(boolean privilege) {
        this.privilege = privilege;
    }
}
