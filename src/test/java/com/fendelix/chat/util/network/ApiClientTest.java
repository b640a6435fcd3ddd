package com.fendelix.chat.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.account.UserAccount;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Every server call goes through ApiClient's Retrofit to the configured base URL with the user's token, and its reply is read as an ApiResponse. */
public class ApiClientTest {

    private HttpServer server;
    private final AtomicReference<String> reply = new AtomicReference<>();
    private final AtomicReference<String> sentToken = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/my/balance", exchange -> {
            sentToken.set(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.token = null;
        server.stop(0);
    }

    @Test
    public void readsTheReplyFromTheConfiguredServer() throws Exception {
        ApiClient.token = "session-1";
        reply.set("{\"code\":200,\"msg\":\"ok\",\"data\":{\"userId\":\"7\",\"gemsBalance\":120,\"isVip\":true}}");
        ApiResponse<UserAccount> ok = ApiClient.getRetrofit().create(AccountApi.class).fetchBalanceCall().execute().body();
        assertTrue(ok.isSuccess());
        assertEquals("7", ok.getData().getUserId());
        assertEquals(120L, ok.getData().getGemsBalance());
        assertTrue(ok.getData().isVip());
        assertEquals("session-1", sentToken.get());

        reply.set("{\"code\":101,\"msg\":\"logged out\"}");
        ApiResponse<UserAccount> loggedOut = ApiClient.getRetrofit().create(AccountApi.class).fetchBalanceCall().execute().body();
        assertTrue(loggedOut.isError());
        assertEquals(101, loggedOut.getCode());
    }

    @Test
    public void aReplyBuiltInTheAppKeepsItsOwnErrorFlag() {
        ApiResponse<ListItemData<UserAccount>> local = new ApiResponse<>();
        local.setError(false);
        assertFalse(local.isError());
        assertTrue(local.isEmpty());
        ListItemData<UserAccount> page = new ListItemData<>();
        page.setItems(new ArrayList<>());
        local.setData(page);
        assertTrue(local.isEmpty());
        page.getItems().add(new UserAccount());
        assertFalse(local.isEmpty());
    }
}
