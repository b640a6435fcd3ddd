/*
 * Pairs an ID with a list of text lines, both read by fastjson.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FakeScript implements Serializable {

    /**
     * index starts at -1, a value that no position in text can have.
     */
    public int index = -1;
    @JSONField(name = "ID")
    public String id;
    @JSONField(name = "text")
    public List<String> text;
}
