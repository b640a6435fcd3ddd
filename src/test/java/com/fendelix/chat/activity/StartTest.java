package com.fendelix.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.fendelix.chat.R;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.network.ApiClient;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The start chain as Android runs it: the application, the launcher, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getPort gives the one chosen, which the next
        // line puts into the app's base URL.
        server = BackendServer.start(0, new File("stubs/data"));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        // Android binds the download library's service for the app; the host here needs its binder handed over.
        Class<? extends Service> download = FileDownloadService.SeparateProcessService.class;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), download),
                Robolectric.buildService(download).create().get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLauncherOpensLoginHomeOrTheLockedMessage() throws Exception {
        // No user is saved yet, so the launcher must start the login screen.
        Robolectric.buildActivity(AlioSplashActivity.class).setup();
        assertEquals(AlioLoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        UserCenter.getInstance().setLoginUser(signIn("saved-user"));
        Robolectric.buildActivity(AlioSplashActivity.class).setup();
        Intent home = nextScreen();
        assertEquals(AlioHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home is built from the intent the launcher sent, so it sees the same extras Android
        // would deliver.
        Activity homeScreen = Robolectric.buildActivity(AlioHomeActivity.class, home).setup().get();
        assertEquals(4, ((BottomBar) homeScreen.findViewById(R.id.bottom_bar)).getFragments().size());
        assertTrue(((androidx.fragment.app.FragmentActivity) homeScreen).getSupportFragmentManager()
                .findFragmentByTag("TermsOfServiceDialogFragment") != null);

        // Drops intents left over from the screens built above, so the null check at the end sees
        // only what the locked user's launch starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserCenter.getInstance().setLoginUser(signIn("locked-user"));
        Activity splash = Robolectric.buildActivity(AlioSplashActivity.class).setup().get();
        // For this user the launcher ends itself, shows the locked toast and starts no screen.
        settle(() -> splash.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_locked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCopiedTransferLinkLogsIn() throws Exception {
        LoginUser user = signIn("moving-user");
        // Clears the saved user so that only the clipboard link can sign in.
        UserCenter.getInstance().clearLoginUser();
        // The key is the Base64 of "userId|password|2" on one line; a user 42 with password p
        // gives the Base64 of "42|p|2".
        String key = Base64.encodeToString((user.getUserId() + "|" + user.getPassword() + "|2").getBytes(), Base64.NO_WRAP);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "alio://transfer?key=" + key));
        Robolectric.buildActivity(AlioSplashActivity.class).setup();
        assertEquals(AlioHomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(user.getUserId(), UserCenter.getUserId());
    }

    /** A sign-in as the login screen's Google button ends: the server's user for that identity. */
    private static LoginUser signIn(String googleId) {
        // blockingFirst holds the test thread until the reply's first emission, whose data is the
        // server's user.
        return ApiClient.getRetrofit().create(AccountApi.class)
                .authenticate(googleId, "stub-idtoken:" + googleId, googleId, null, null, null, null, null, "google")
                .blockingFirst().getData();
    }

    private static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array keeps the intent across turns; once it is found, the first test
        // short-circuits, so later checks take no further started intent.
        settle(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void settle(java.util.function.BooleanSupplier done) throws Exception {
        // At most 300 turns with 50 ms sleeps, then the assertion fails if the condition never
        // held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Runs the main-thread tasks now due; the sleep lets replies from the server's threads
            // arrive between turns.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
