package com.fendelix.chat.data.model.anchor;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * One tag group of an anchor's "tags" JSON: a name and its values.
 */
public class Favourite implements Serializable {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "values")
    public List<String> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
