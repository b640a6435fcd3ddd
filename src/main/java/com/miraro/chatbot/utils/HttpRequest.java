/*
 * Collects a URL and either form parameters or a JSON body; execute then sends one POST through
 * HttpUtils.request and returns the response text, throwing on an HTTP error status or a failed
 * connection.
 */
package com.miraro.chatbot.utils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/** One POST to a support endpoint: form parameters or a JSON body; execute returns the body. */
public class HttpRequest {

    private final String url;
    private Map<String, String> params;
    private JSONObject jsonBody;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setJsonBody(JSONObject jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String execute() throws Exception {
        // A JSON body, when set, wins and any params are ignored.
        if (jsonBody != null) {
            return HttpUtils.request("POST", url, "application/json; charset=UTF-8",
                    jsonBody.toString().getBytes("UTF-8"));
        }
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The separator goes only between pairs, so there is no leading or trailing '&'.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8 and a null value becomes empty: {"q":"a
                // b","x":null} gives q=a+b&x=, with pairs in the map's iteration order.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return HttpUtils.request("POST", url, "application/x-www-form-urlencoded",
                form.toString().getBytes("UTF-8"));
    }
}
