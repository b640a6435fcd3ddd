/*
 * Calls ApiClient's Retrofit services against a local BackendServer, which each test starts on a
 * free port and points ApiClient at through the base-URL property. The first test follows one
 * session. A call with no token gets 101, and sign-in stores the token in ApiClient.token and
 * user_info_cache. A second sign-in of the same account makes the old token get 102, which
 * ApiResponseHandler takes without logging out. An unknown token gets 101, which logs out and
 * opens AlioLoginActivity. The other tests check that main info still arrives while the server is
 * unreachable, and a locally built reply's error and empty state.
 */
package com.fendelix.chat.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.activity.AlioLoginActivity;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.data.model.user.MainInfoResponse;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.cache.JsonCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server calls go through ApiClient with the session token; ApiResponseHandler acts on the replies that end a session. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The main info's props start downloads, whose service Android would bind.
        AppDriver.host();
        server = BackendServer.start(0, new File("stubs/data"));
        // Retrofit needs a base URL ending in a slash; port 0 above let the server take a free
        // port, which getPort reads back here.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        // Cleared so that no later test reaches this stopped server through a leftover property.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aReplacedSessionKeepsTheKillMessageAndAnEndedOneLogsOut() throws Exception {
        AccountApi api = ApiClient.getRetrofit().create(AccountApi.class);
        UserCenter users = UserCenter.getInstance();
        // ApiClient.token is static and outlives each test, so it is cleared to make this first
        // call go out without a session.
        ApiClient.token = null;
        assertEquals(101, api.fetchBalanceCall().execute().body().getCode());
        users.setLoginUser(signIn(api));
        assertEquals(ApiClient.token, JsonCache.get("user_info_cache", LoginUser.class).getToken());
        assertFalse(ApiResponseHandler.handleApiResponse(api.fetchBalanceCall().execute().body()));

        // The new session returned here is dropped, so ApiClient.token still holds the first one,
        // which the server now answers with 102.
        signIn(api); // the same account signs in elsewhere
        ApiResponse<UserAccount> replaced = api.fetchBalanceCall().execute().body();
        assertEquals(102, replaced.getCode());
        assertTrue(ApiResponseHandler.handleApiResponse(replaced));
        assertEquals(replaced.getMsg(), users.getSessionId());
        assertTrue(UserCenter.isLoggedIn());

        ApiClient.token = "made-up";
        ApiResponse<UserAccount> ended = api.fetchBalanceCall().execute().body();
        assertEquals(101, ended.getCode());
        assertTrue(ApiResponseHandler.handleApiResponse(ended));
        // Runs what the handler posted to the main looper, so the logout has happened before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserCenter.isLoggedIn());
        assertNull(ApiClient.token);
        assertNull(JsonCache.get("user_info_cache", LoginUser.class));
        assertEquals(AlioLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainInfoFromTheServerIsKeptAndServesWhileItIsUnreachable() throws Exception {
        ApiClient.token = signIn(ApiClient.getRetrofit().create(AccountApi.class)).getToken();
        List<MainInfoResponse> got = new ArrayList<>();
        UserCenter.getInstance().fetchMainInfo(got::add);
        await(got, 1);
        assertEquals(1, got.get(0).getStatus());
        assertEquals(got.get(0).getUserAccount().getUserId(), UserStatus.INSTANCE.getAccount().getUserId());

        // Nothing listens on port 1, so this fetch can't reach the server; status 1 again shows
        // that main info is still delivered.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        UserCenter.getInstance().fetchMainInfo(got::add);
        await(got, 2);
        assertEquals(1, got.get(1).getStatus());
        ApiClient.token = null;
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper so callbacks posted
     * there run; on timeout it returns quietly, and the get that follows fails instead.
     */
    private static void await(List<?> got, int size) throws InterruptedException {
        for (int i = 0; i < 200 && got.size() < size; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static LoginUser signIn(AccountApi api) {
        // blockingFirst waits for the first reply of the sign-in call; its data is the signed-in
        // user with its token.
        return api.authenticate("g1", "t", null, null, null, null, null, null, "google").blockingFirst().getData();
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
