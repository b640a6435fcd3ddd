/*
 * Holds one module key, which fastjson reads from the JSON field module_key.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ModuleConfig implements Serializable {


    @JSONField(name = "module_key")
    public String moduleKey;

}
