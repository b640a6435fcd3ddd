/*
 * Wraps one page of a list reply around a generic item type; parse it with the full generic type
 * so that items hold T.
 */
package com.fendelix.chat.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list reply: {"items":[...]}.
 */
public class ListItemData<T> implements Serializable {

    @JSONField(name = "items")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
