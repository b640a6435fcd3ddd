/*
 * Holds the type string and the params map that subclasses set in their constructors;
 * handleResponse defaults to doing nothing.
 */
package com.miraro.chatbot.request;

import com.miraro.chatbot.mqtt.JsonWrapper;

import java.util.Map;

/**
 * @Description 基类
 */
public abstract class BaseRequest {

    protected String type;
    public Map<String, Object> params;

    public String getType() {
        return type;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void handleResponse(JsonWrapper response) {

    }
}
