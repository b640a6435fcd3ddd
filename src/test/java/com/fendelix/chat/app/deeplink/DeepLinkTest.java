package com.fendelix.chat.app.deeplink;

import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.launchNext;
import static com.fendelix.chat.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.activity.AlioLoginActivity;
import com.fendelix.chat.app.service.PushMessagingService;
import com.fendelix.chat.app.service.PushNotificationService;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.module.billing.DirectPurchaseViewModel;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.discover.DiscoveryFragment;
import com.fendelix.chat.module.home.BrowseFragment;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.module.message.MessagesFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;

/** alio:// links as Android delivers them (a VIEW intent, a push's tap), signed in and signed out, and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeepLinkTest.KeptWork.class)
public class DeepLinkTest {
    /** Robolectric's job scheduler drops a job's work; this one keeps it, so a test can run the job as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class KeptWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer(false);
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @After
    public void signOut() {
        AppDriver.signOut();
    }

    @Test
    public void eachLinkOpensItsScreenWhileSignedIn() throws Exception {
        AppDriver.signIn("links");
        assertTrue(tab(open("alio://conversationlist")) instanceof MessagesFragment);
        assertTrue(tab(open("alio://view_discover?page=hot")) instanceof DiscoveryFragment);
        // The home's purchase waits for the store's products to buy productId (no Play store on this host: nothing is bought).
        AlioHomeActivity home = open("alio://direct_recharge?productId=coins_100");
        idle();
        assertFalse(home.isFinishing());
        assertTrue(new ViewModelProvider(home).get(DirectPurchaseViewModel.class).getItemsLiveData().hasActiveObservers());

        // The browser: the page loads with the session's token for the placeholder; its script's links open their screens.
        String page = "http://127.0.0.1:" + AppDriver.server.getPort() + "/offers?token=xxxx";
        open("alio://browser?title=Offers&url=" + Uri.encode(page));
        Activity browser = launchNext();
        BrowseFragment fragment = AppDriver.fragment(browser, BrowseFragment.class);
        WebView web = fragment.requireView().findViewById(R.id.wv_content);
        assertEquals(page.replace("xxxx", UserCenter.getCurrentLoginUser().getToken()), shadowOf(web).getLastLoadedUrl());
        BrowseFragment bridge = (BrowseFragment) shadowOf(web).getJavascriptInterface("callback");
        bridge.onClickDeepLink("alio://nowhere");
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        bridge.onClickDeepLink("alio://view_anchor_detail?id=100003");
        idle();
        assertEquals("100003", AppDriver.fragment(launchNext(), DetailFragment.class).requireArguments().getString("uid"));
    }

    @Test
    public void aLinkWhileSignedOutOpensAfterTheSignIn() throws Exception {
        AppDriver.host();
        RuntimeEnvironment.getApplication().startActivity(view("alio://conversationlist"));
        assertTrue(launchNext() instanceof AlioDeepLinkActivity);
        launchNext(); // the launcher's screen, for a user not signed in
        Activity login = launchNext();
        assertTrue(login instanceof AlioLoginActivity);
        login.findViewById(R.id.btn_google).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("out", "google-id-token-out", "out@example.com",
                "out", "out", null, null, Long.MAX_VALUE / 1000, "out", new java.util.HashSet<>());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // After the sign-in screens, as AppDriver.signIn follows them, the link again.
        Activity next;
        do next = launchNext(); while (!(next instanceof AlioDeepLinkActivity || next instanceof AlioHomeActivity));
        assertTrue(next instanceof AlioDeepLinkActivity);
        assertTrue(tab((AlioHomeActivity) launchNext()) instanceof MessagesFragment);
    }

    @Test
    public void aPushBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        AppDriver.signIn("push");
        Application app = RuntimeEnvironment.getApplication();
        // The push as Google Play services sends it: an ordered broadcast to the app, whose receiver binds the service the
        // manifest declares for MESSAGING_EVENT; Android hands over that service's binder.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "m-1").putExtra("id", "sofia-online")
                .putExtra("title", "Sofia is online").putExtra("sub_title", "Say hi")
                .putExtra("show_standard_notification", "true").putExtra("uri", "alio://view_anchor_detail?id=100003");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(PushMessagingService.class.getName(), service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event, new ComponentName(app, service),
                Robolectric.buildService(PushMessagingService.class).create().get().onBind(event));
        KeptWork.work.clear(); // the heartbeat's work, queued at sign-in
        app.sendOrderedBroadcast(message, null);
        waitFor(() -> !KeptWork.work.isEmpty());
        // The job the service enqueued runs, as the job scheduler would run it.
        assertEquals(1, KeptWork.work.size());
        Method run = PushNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        run.setAccessible(true);
        run.invoke(Robolectric.buildService(PushNotificationService.class).create().get(), KeptWork.work.remove(0));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Sofia is online", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Say hi", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        assertTrue(launchNext() instanceof AlioDeepLinkActivity);
        assertTrue(launchNext() instanceof AlioHomeActivity);
        Activity detail = launchNext();
        assertTrue(detail instanceof AlioHostActivity);
        assertEquals("100003", AppDriver.fragment(detail, DetailFragment.class).requireArguments().getString("uid"));
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The link as a VIEW intent from outside the app: the deep-link screen, then the home it routes to. */
    private static AlioHomeActivity open(String link) throws Exception {
        RuntimeEnvironment.getApplication().startActivity(view(link));
        assertTrue(launchNext() instanceof AlioDeepLinkActivity);
        return (AlioHomeActivity) launchNext();
    }

    /** The home tab shown: the bottom bar's selection, and its fragment not hidden. */
    private static Fragment tab(AlioHomeActivity home) {
        Fragment shown = ((BottomBar) home.findViewById(R.id.bottom_bar)).getCurrentFragment();
        assertFalse(shown.isHidden());
        return shown;
    }
}
