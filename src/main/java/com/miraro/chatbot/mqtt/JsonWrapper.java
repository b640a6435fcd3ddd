/*
 * Wraps an org.json object so that lookups return null or an empty list instead of throwing. Each
 * getter first checks hasKey, then converts the value; on a JSONException it prints the stack
 * trace and falls back to the null or empty result. The JSON text is captured once in the
 * constructor, so getRawJson does not reflect later changes to the wrapped object. Nested objects
 * come back as new wrappers, so callers can chain lookups.
 */
package com.miraro.chatbot.mqtt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: JSON数据转换类
 */
public class JsonWrapper {
    private JSONObject json;
    private String rawJson;

    /**
     * The constructor calls toString straight away, so json must not be null.
     */
    public JsonWrapper(JSONObject json) {
        this.json = json;
        this.rawJson = json.toString();
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Any exception from the lookup is reported as an absent key.
     */
    public boolean hasKey(String key) {
        try {
            return json.has(key);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns an empty list if the key is missing or its value is not an array. A non-object
     * element throws and ends the loop, so earlier elements are kept: [{"a":1}, 5] gives one
     * wrapper.
     */
    public List<JsonWrapper> getObjectList(String arrayKey) {
        List<JsonWrapper> list = new ArrayList<JsonWrapper>();
        if (hasKey(arrayKey)) {
            try {
                JSONArray arr = json.getJSONArray(arrayKey);
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        list.add(new JsonWrapper(arr.getJSONObject(i)));
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * A null result means either the key is absent or getString rejected the value.
     */
    public String getString(String key) {
        if (hasKey(key)) {
            try {
                return json.getString(key);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JsonWrapper getObject(String key) {
        if (hasKey(key)) {
            try {
                JSONObject obj = json.getJSONObject(key);
                return new JsonWrapper(obj);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Long getLong(String key) {
        if (hasKey(key)) {
            try {
                return json.getLong(key);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Boxed return so that null can mean absent or unconvertible; a caller that unboxes it must
     * check for null first.
     */
    public Integer getInt(String key) {
        if (hasKey(key)) {
            try {
                return json.getInt(key);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
