/*
 * Drives call scenarios end to end against a BackendServer started once per class, with ApiClient
 * pointed at it through a system property. Each test signs in first, then either starts a call or
 * injects an incoming invitation. The test follows the call through the screens that launchNext
 * builds from the activities the app starts. Every call state LiveManager publishes is appended to
 * states, so a test can wait on a state even after it has passed. waitFor pumps the main looper
 * until a condition holds, and tearDown destroys every screen built so the next test starts with
 * none.
 */
package com.fendelix.chat.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.helper.VideoChatPriceCache;
import com.fendelix.chat.module.live.ui.BaseLiveFragment;
import com.fendelix.chat.module.live.ui.EndCallFragment;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.network.ApiClient;
import com.liulishuo.filedownloader.services.FileDownloadService;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RemoteInvitation;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Video calls from an anchor's profile and from an anchor, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    /**
     * Static and shared by every test; the base URL uses whatever port getPort reports.
     */
    private static BackendServer server;
    private final LiveManager live = LiveManager.getInstance();
    /** Every call state the screens were told of during the test. */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Kept in a field so tearDown can remove this same observer instance; a new lambda there would
     * not match it.
     */
    private final Observer<Integer> stateLog = states::add;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, new File("stubs/data"));
        // Cleared again after the class so later test classes do not reach a stopped server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Filled by launchNext and emptied by closeScreens; static because those helpers are static.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Server calls made through RxJava run inline; the downloader's service is not bound, as on a host without it. */
    @Before
    public void setUp() {
        // The trampoline runs I/O work on the calling thread, so a server reply is handled before
        // the call that requested it returns; reset in tearDown.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // observeForever needs no lifecycle owner, so states are logged even with no screen open.
        // LiveManager is a shared instance, so a leftover observer would keep filling an older
        // test's list.
        live.getCallState().observeForever(stateLog);
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so any permission check on the call screen passes
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
    }

    @After
    public void tearDown() {
        closeScreens();
        live.getCallState().removeObserver(stateLog);
        RxJavaPlugins.reset();
    }

    /** The user leaves every screen opened so far. */
    private static void closeScreens() {
        // Each controller goes through pause, stop and destroy in the order Android uses when a
        // screen is left.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @Test
    public void callFromProfileIsChargedAndEnds() throws Exception {
        signIn("lc1", 600);
        // A bare activity built on the spot serves as the context that launches the profile.
        AlioHostActivity.launch(Robolectric.buildActivity(Activity.class).setup().get(), AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle("100002"));
        View callButton = fragment(launchNext(), DetailFragment.class).requireView().findViewById(R.id.view_video_chat);
        // The call button only gets its listener once the profile has loaded, so clicking earlier
        // would do nothing.
        waitFor(callButton::hasOnClickListeners);
        callButton.performClick();
        BaseLiveFragment call = liveFragment(launchNext());
        // Waits on the logged states rather than the current value, because the state may have
        // moved past 5 before the check runs.
        waitFor(() -> states.contains(5));
        // Reaching state 5 charges the first minute: 600 less 60 leaves 540.
        assertEquals(540, UserStatus.INSTANCE.getGemsBalance2());
        call.hangup();
        waitFor(() -> live.getCallEndResult().getValue() != null);
        // A peek leaves the intent queued, so launchNext can still build the bill screen from it.
        Intent end = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("EndCallFragment", end.getStringExtra("live_type"));
        EndCallFragment bill = fragment(launchNext(), EndCallFragment.class);
        // The bill shows the balance left after the charge, 540.
        assertEquals("540", ((TextView) bill.requireView().findViewById(R.id.tv_balance)).getText().toString());
    }

    /** No coins for a minute: the store instead of the call; under a minute left in a call: the store, and the screen stays for it. */
    @Test
    public void shortBalanceLeadsToTheCoinStore() throws Exception {
        signIn("lc2", 0);
        AlioLiveActivity.makeCall(RuntimeEnvironment.getApplication(), "100002");
        BaseLiveFragment call = liveFragment(launchNext());
        // With 0 gems the call screen opens the coin store under "tag_video_chat" instead of
        // calling, and the state stays 0.
        waitFor(() -> call.getChildFragmentManager().findFragmentByTag("tag_video_chat") instanceof BottomCoinStoreFragment);
        assertEquals(0, (int) live.getCallState().getValue());
        closeScreens();

        // 100 gems cover one minute at 60 and leave 40. The call connects, then offers the in-call
        // store tagged "CoinStore".
        server.credit(UserCenter.getUserId(), 100);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 100);
        AlioLiveActivity.makeCall(RuntimeEnvironment.getApplication(), "100002");
        BaseLiveFragment low = liveFragment(launchNext());
        waitFor(() -> states.contains(5));
        waitFor(() -> low.getChildFragmentManager().findFragmentByTag("CoinStore") != null);
        low.hangup();
        waitFor(() -> live.getCallEndResult().getValue() != null);
        // After hangup the screen does not finish, so the store stays open over it.
        assertTrue(!low.requireActivity().isFinishing());
    }

    @Test
    public void incomingCallRingsAndIsAnsweredOrRefused() throws Exception {
        String uid = signIn("lc3", 600);
        // The returned channel is the one the injected invitation names.
        String channel = server.anchorCalls("100007", uid);
        BaseLiveFragment ring = ring(channel);
        ring.answer();
        waitFor(() -> states.contains(5));
        assertEquals(540, UserStatus.INSTANCE.getGemsBalance2());
        // The anchor leaving the channel ends the call, which then leads to the EndCallFragment
        // screen.
        RtcEngine.peerLeft(channel, 100007);
        waitFor(() -> live.getCallEndResult().getValue() != null);
        assertEquals("EndCallFragment", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("live_type"));

        closeScreens();
        // Refusing with hangup returns the state to 0 and closes the ring screen, with no charge
        // asserted.
        ring = ring(server.anchorCalls("100012", uid));
        ring.hangup();
        waitFor(() -> live.getCallState().getValue() == 0);
        assertTrue(ring.requireActivity().isFinishing());
    }

    @Test
    public void anOfflineAnchorIsNotCalledAndTheNextCallGoesThrough() throws Exception {
        signIn("lc4", 600);
        // Anchor 100001 is offline: the screen closes with a toast, and the balance stays at 600.
        AlioLiveActivity.makeCall(RuntimeEnvironment.getApplication(), "100001");
        BaseLiveFragment call = liveFragment(launchNext());
        waitFor(() -> call.requireActivity().isFinishing());
        assertEquals("The anchor is offline", ShadowToast.getTextOfLatestToast());
        assertEquals(600, UserStatus.INSTANCE.getGemsBalance2());
        closeScreens();
        // A different anchor right after the refusal still connects, so the failed attempt blocks
        // nothing.
        AlioLiveActivity.makeCall(RuntimeEnvironment.getApplication(), "100003");
        BaseLiveFragment next = liveFragment(launchNext());
        waitFor(() -> states.contains(5));
        assertTrue(!next.requireActivity().isFinishing());
        next.hangup();
        waitFor(() -> live.getCallEndResult().getValue() != null);
    }

    /** The anchor invites this user: the app rings and opens the ring screen. */
    private BaseLiveFragment ring(String channel) throws Exception {
        live.getRtmClient().getRtmCallManager().receiveInvitation(new RemoteInvitation("100007", channel, null));
        // State 2 is the ringing state; the loop below skips any other activity started first.
        waitFor(() -> live.getCallState().getValue() == 2);
        Activity screen;
        do screen = launchNext(); while (!(screen instanceof AlioLiveActivity));
        return liveFragment(screen);
    }

    private String signIn(String id, int gems) throws Exception {
        AccountApi api = ApiClient.getRetrofit().create(AccountApi.class);
        // blockingFirst returns the signed-in user synchronously; it must run before credit, which
        // needs the user id.
        UserCenter.getInstance().setLoginUser(api.authenticate(id, "t", null, null, null, null, null, null, "google").blockingFirst().getData());
        server.credit(UserCenter.getUserId(), gems);
        // The balance is fetched after the credit, so the account already holds the gems.
        UserCenter.getInstance().setAccount(api.fetchBalanceCall().execute().body().getData());
        UserCenter.getInstance().fetchUnitPrices();
        live.fetchToken();
        // Calls are gated on the chat config and the loaded price cache, so neither may still be
        // pending when a test dials.
        waitFor(() -> UserCenter.getInstance().getChatConfig() != null && VideoChatPriceCache.INSTANCE.getLoaded().get());
        return UserCenter.getUserId();
    }

    /** Builds the activity the app last started, resolving an implicit intent as Android would. */
    private static Activity launchNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        // Tries for up to 100 looper turns, about 10 s of looper time, before failing with "no
        // activity started".
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no activity started", intent);
        // An explicit component names the class directly; an implicit intent is resolved through
        // the package manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup takes the activity through create, start and resume.
        ActivityController<?> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        screens.add(c);
        idle();
        return (Activity) c.get();
    }

    private static BaseLiveFragment liveFragment(Activity activity) {
        return fragment(activity, BaseLiveFragment.class);
    }

    private static <T> T fragment(Activity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched, and the first one of the type
        // wins.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper (100 ms of its clock a turn) while replies arrive from the server's threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 turns, about 100 s of looper time; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) idle();
        assertTrue(done.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        // Advances the looper clock by 100 ms, then sleeps briefly so replies from the server's
        // threads can arrive.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
    }
}
