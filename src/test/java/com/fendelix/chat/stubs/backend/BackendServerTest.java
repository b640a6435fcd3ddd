package com.fendelix.chat.stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.AnchorApi;
import com.fendelix.chat.data.api.BillingApi;
import com.fendelix.chat.data.api.CallApi;
import com.fendelix.chat.data.api.InteractionApi;
import com.fendelix.chat.data.api.NearbyApi;
import com.fendelix.chat.data.model.nearby.NearbyInfo;
import com.fendelix.chat.util.network.ApiClient;

import io.reactivex.rxjava3.core.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/** The backend stand-in answers the app's six Retrofit interfaces through its own ApiClient, and keeps the rules the jobs rest on. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/data"));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        ApiClient.token = null;
        server.stop();
    }

    @Test
    public void everyEndpointAnswers() throws Exception {
        signIn("g0");
        for (Class<?> api : new Class<?>[]{AccountApi.class, AnchorApi.class, BillingApi.class, CallApi.class, InteractionApi.class, NearbyApi.class}) {
            for (Method m : api.getDeclaredMethods()) {
                if (m.getName().equals("deleteAccount")) continue; // last, below: it ends the session
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    args[i] = t == int.class ? 100001 : t == Map.class ? new HashMap<>() : "100001";
                }
                ApiResponse<?> reply = call(m.invoke(ApiClient.getRetrofit().create(api), args));
                assertNotNull(m.getName(), reply);
                assertFalse(m.getName() + ": " + reply.getMsg(), reply.getCode() == 101 || reply.getMsg().startsWith("No such endpoint"));
            }
        }
        assertEquals(200, api(AccountApi.class).deleteAccount().blockingFirst().getCode());
    }

    @Test
    public void chargingRefusesAShortBalance() throws Exception {
        signIn("g2");
        InteractionApi gifts = api(InteractionApi.class);
        assertEquals(400, gifts.sendGift("1", "100002").blockingFirst().getCode());
        for (int i = 0; i < 5; i++) api(AccountApi.class).postWatchAd().blockingFirst();
        assertEquals(400, api(AccountApi.class).postWatchAd().blockingFirst().getCode());
        // 100 coins from the day's five ads: a 120-coin call is refused, a 30-coin gift goes through.
        assertEquals(400, api(CallApi.class).placeCall(100001, 0).execute().body().getCode());
        assertEquals(200, gifts.sendGift("2", "100002").blockingFirst().getCode());
        assertEquals(70, balance());
    }

    @Test
    public void purchasesAreNotCredited() throws Exception {
        signIn("g3");
        BillingApi billing = api(BillingApi.class);
        assertNotEquals(200, billing.verifyGooglePlayReceipt("inapp", "coins_100", "t", "{}").blockingFirst().getCode());
        Map<String, Object> order = new HashMap<>(Map.of("pid", "1", "type", "inapp", "currency", "USD", "channel", "card"));
        String id = billing.prepareWebPayOrder(order).blockingFirst().getData().getOrderId();
        assertEquals(0, billing.queryOrderStatus(id).blockingFirst().getData().get(0).getStatus());
        assertEquals(0, balance());
    }

    @Test
    public void nearbyGivesTwentyAnchorsOutsideTheBlacklist() throws Exception {
        signIn("g4");
        assertEquals(200, api(AnchorApi.class).addToBlacklist("100031").blockingFirst().getCode());
        java.util.List<NearbyInfo> nearby = api(NearbyApi.class).fetchNearbyAnchors().blockingFirst().getData().getNearbyInfos();
        assertEquals(20, nearby.size());
        for (NearbyInfo n : nearby) assertNotEquals("100031", n.getAnchorInfo().getUserId());
    }

    private void signIn(String id) {
        ApiClient.token = api(AccountApi.class).authenticate(id, "t", null, null, null, null, null, null, "google")
                .blockingFirst().getData().getToken();
    }

    private long balance() throws Exception {
        return api(AccountApi.class).fetchBalanceCall().execute().body().getData().getGemsBalance();
    }

    private static <T> T api(Class<T> type) {
        return ApiClient.getRetrofit().create(type);
    }

    private static ApiResponse<?> call(Object call) throws Exception {
        return call instanceof Call ? ((Call<ApiResponse<?>>) call).execute().body() : ((Observable<ApiResponse<?>>) call).blockingFirst();
    }
}
