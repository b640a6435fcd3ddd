package com.fendelix.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.activity.AlioSplashActivity;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.module.helper.RewardCountDownManager;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.network.ApiClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as its user does, for the job tests: the backend stand-in (and, when asked, its broker) on free ports,
 * the launcher, the login screen's Google button with the sign-in service's part played, and each screen the app opens.
 * Not a test itself (its name keeps it out of surefire's run).
 */
public final class AppDriver {
    public static BackendServer server;
    public static int mqttPort;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the backend stand-in on a free port (with its broker when broker is true) and points the app's settings at it. */
    public static BackendServer startServer(boolean broker) throws Exception {
        server = BackendServer.start(0, new File("stubs/data"));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("chatbot.http.url", "http://127.0.0.1:" + server.getPort() + "/");
        if (broker) {
            try (ServerSocket free = new ServerSocket(0)) {
                mqttPort = free.getLocalPort();
            }
            server.startBroker(mqttPort, 3600);
            System.setProperty("mqtt.server.uri", "tcp://127.0.0.1:" + mqttPort);
            System.setProperty("chatbot.mqtt.host", "127.0.0.1");
            System.setProperty("chatbot.mqtt.port", String.valueOf(mqttPort));
        }
        return server;
    }

    public static void stopServer() {
        server.stop();
    }

    /** What Android does for the app that Robolectric does not: binds the download service, grants the call permissions. */
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> download = FileDownloadService.SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, download),
                Robolectric.buildService(download).create().get().onBind(new Intent()));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** A new user from the launcher: the login screen's Google button for the account name, then the home screen. */
    public static AlioHomeActivity signIn(String name) throws Exception {
        host();
        // Nobody signed in: twice in nine CI runs the last test's user was signed in again after signOut (MessagesTest's
        // third test; what signs in late was not found), and the launcher then skipped the login screen for the home.
        if (UserCenter.isLoggedIn()) UserCenter.getInstance().logout();
        open(Robolectric.buildActivity(AlioSplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        Activity login = launchNext();
        login.findViewById(R.id.btn_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa(name, "google-id-token-" + name, name + "@example.com",
                name, name, null, null, Long.MAX_VALUE / 1000, name, new java.util.HashSet<>());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Activity home;
        do home = launchNext(); while (!(home instanceof AlioHomeActivity));
        return (AlioHomeActivity) home;
    }

    private static Activity open(ActivityController<? extends Activity> c) throws Exception {
        c.setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Builds the activity the app started next (an implicit intent resolved as Android would), waiting for it. */
    public static Activity launchNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (int i = 0; i < 300 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no activity started", intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return open(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent));
    }

    /** The settings screen the app opened next: its list, once the screen's fragment shows the rows. */
    public static RecyclerView settingsRows() throws Exception {
        Activity screen = launchNext();
        waitFor(() -> screen.<RecyclerView>findViewById(R.id.setting_rv) != null
                && screen.<RecyclerView>findViewById(R.id.setting_rv).getChildCount() > 0);
        return screen.findViewById(R.id.setting_rv);
    }

    /** The user leaves every screen opened so far. */
    public static void closeScreens() {
        for (ActivityController<?> c : screens) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        screens.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /**
     * The user leaves every screen and signs out as the app does: the app's state outlives a test, so the next test's user
     * starts anew. Replies still on their way come in first: a signed-out request's 101 logs the app out, and during the
     * next test's sign-in that ended it (seen once in MessagesTest).
     */
    public static void signOut() {
        closeScreens();
        UserCenter.getInstance().logout();
        // The first-recharge countdown is process-wide, and its ticks reach the main thread through RxJava's observeOn,
        // which posts one delivery at a time: the host drops a posted one with the looper's queue between tests, and the
        // countdown then counts on without ticking for the next test's user (BillingTest's offer showed no time, once in
        // a loaded run). It ends with the user's session here, as the next process would start without it.
        RewardCountDownManager.obtain().cancelCountDown();
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        }
        closeScreens();
    }

    public static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view lies whole inside its window. */
    public static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        return new Rect(0, 0, window.getWidth(), window.getHeight())
                .contains(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()));
    }

    public static void click(Activity activity, int id) throws Exception {
        View v = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    /** Runs the main looper (100 ms of its clock a turn) while replies arrive from the server's threads, for up to 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(100, done);
    }

    /** As waitFor, moving the looper's clock stepMs a turn. */
    public static void waitFor(long stepMs, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !done.getAsBoolean(); Thread.sleep(10)) {
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
    }
}
