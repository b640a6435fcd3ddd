package com.miraro.chatbot.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP helpers of the support component. The support hosts named in the code are served by
 * this machine: the setting {@code chatbot.http.url} (a system property, default
 * http://127.0.0.1:8080/) takes their place.
 */
public class HttpUtils {

    private static final String[] SUPPORT_HOSTS = {"https://support.example/", "https://helpdesk.example/"};

    /** Points a URL on one of the support hosts at the configured server. */
    static String resolve(String url) {
        String base = System.getProperty("chatbot.http.url", "http://127.0.0.1:8080/");
        for (String host : SUPPORT_HOSTS) {
            if (url.startsWith(host)) {
                return base + url.substring(host.length());
            }
        }
        return url;
    }

    /** The body of a GET; an error status or a failed request gives an empty body. */
    public static String httpGet(String url) {
        try {
            return request("GET", url, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String httpFetch(String url) {
        return httpGet(url);
    }

    public static String mapToJson(Map<String, ?> map) {
        return StringUtils.mapToJson(map);
    }

    static String request(String method, String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            conn.getOutputStream().write(body);
        }
        int code = conn.getResponseCode();
        if (code >= 400) {
            conn.disconnect();
            throw new java.io.IOException("HTTP " + code + " for " + url);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
