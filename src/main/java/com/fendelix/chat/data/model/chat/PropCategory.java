/*
 * Maps one gift-panel category: its name, a priority number and the list of gifts under it.
 */
package com.fendelix.chat.data.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * A tab of the gift panel and its gifts (maininfo "propcategory").
 */
public class PropCategory implements Serializable {

    @JSONField(name = "categoryName")
    public String categoryName;

    /**
     * Only stored here; nothing in this class sorts the categories or their gifts by it.
     */
    @JSONField(name = "priority")
    public int priority;

    /**
     * Null, not empty, when the reply has no vpbProps key.
     */
    @JSONField(name = "vpbProps")
    public List<VPBProp> vpbProps;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<VPBProp> getVpbProps() {
        return vpbProps;
    }

    public void setVpbProps(List<VPBProp> vpbProps) {
        this.vpbProps = vpbProps;
    }
}
