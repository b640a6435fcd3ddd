package com.fendelix.chat.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The rules of the backend stand-in that the app's jobs rest on, over HTTP on a free local port. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void laterCallsNeedTheSessionToken() throws Exception {
        assertEquals(101, call("GET", "/my/balance", null, null).getIntValue("code"));
        assertEquals(101, call("GET", "/my/balance", "made-up", null).getIntValue("code"));
        String first = signIn("g1");
        assertEquals(200, call("GET", "/my/balance", first, null).getIntValue("code"));
        signIn("g1");
        assertEquals(102, call("GET", "/my/balance", first, null).getIntValue("code"));
    }

    @Test
    public void chargingRefusesAShortBalance() throws Exception {
        String token = signIn("g2");
        assertEquals(400, call("POST", "/my/gift/consume", token, "giftid=1&to_uid=100002").getIntValue("code"));
        for (int i = 0; i < 5; i++) call("POST", "/task/watchad", token, "");
        assertEquals(400, call("POST", "/task/watchad", token, "").getIntValue("code"));
        // 100 coins from the day's five ads: a 120-coin call is refused, a 30-coin gift goes through.
        assertEquals(400, call("POST", "/chat/video/call", token, "uid=100001&raise_type=0").getIntValue("code"));
        assertEquals(200, call("POST", "/my/gift/consume", token, "giftid=2&to_uid=100002").getIntValue("code"));
        assertEquals(70, balance(token));
    }

    @Test
    public void purchasesAreNotCredited() throws Exception {
        String token = signIn("g3");
        JSONObject verify = call("POST", "/pay/iap/receipt/verify/googleplay", token, "type=inapp&sku=coins_100&purchaseToken=t&originalJson=%7B%7D");
        assertNotEquals(200, verify.getIntValue("code"));
        String order = call("GET", "/pay/prepare?pid=coins_100&type=inapp&currency=USD&channel=card", token, null)
                .getJSONObject("data").getString("orderId");
        JSONObject status = call("GET", "/pay/queryorder?trade_sn=" + order, token, null).getJSONArray("data").getJSONObject(0);
        assertEquals(0, status.getIntValue("status"));
        assertEquals(0, balance(token));
    }

    @Test
    public void nearbyGivesTwentyAnchorsOutsideTheBlacklist() throws Exception {
        String token = signIn("g4");
        assertEquals(200, call("POST", "/user/100031/blacklist", token, "").getIntValue("code"));
        JSONObject nearby = call("GET", "/anchors/nearby", token, null).getJSONObject("data");
        assertEquals(20, nearby.getJSONArray("nearbyInfos").size());
        assertEquals(-1, nearby.toJSONString().indexOf("\"userId\":\"100031\""));
    }

    private String signIn(String id) throws Exception {
        return call("POST", "/account/authenticate", null, "uid=" + id + "&access_token=t&platform=google")
                .getJSONObject("data").getString("token");
    }

    private long balance(String token) throws Exception {
        return call("GET", "/my/balance", token, null).getJSONObject("data").getLongValue("gemsBalance");
    }

    private JSONObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
