/*
 * Runs the app end to end under Robolectric against a local backend server that setUp starts and
 * tearDown stops. The tests cover sign-in and the heartbeat alarm and job, logout, Facebook and
 * id/password login, account deletion, Mine's coins and do-not-disturb switch, profile editing
 * with an avatar upload, the settings rows and support screens, the update offer, and a session
 * the server ends. Tests run in name order and share static state such as UserCenter, which
 * tearDown clears. Each step clicks views and moves through started activities with launchNext. It
 * then checks the UI, a toast, or the server directly through the Retrofit calls in account() and
 * profile().
 */
package com.fendelix.chat.module.user;

import static com.fendelix.chat.AppDriver.click;
import static com.fendelix.chat.AppDriver.fragment;
import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.launchNext;
import static com.fendelix.chat.AppDriver.settingsRows;
import static com.fendelix.chat.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.activity.AlioLoginActivity;
import com.fendelix.chat.app.service.TimerTaskService;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.module.user.account.LoginFragment;
import com.fendelix.chat.util.network.ApiClient;
import com.facebook.FacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in, the session, Mine, the profile and the settings, as a new user runs them from the launcher.
 * The app's background work starts once a process (AppSetup.initSdks), so the first test (by name) sees it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserTest {
    /**
     * The application context, used for system services, string resources, the cache directory and
     * the package manager shadow.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer(false);
    }

    @After
    public void tearDown() {
        // Screens close and the server stops before the login is cleared, so each test starts
        // signed out against the server setUp starts.
        AppDriver.closeScreens();
        AppDriver.stopServer();
        UserCenter.getInstance().clearLoginUser();
    }

    @Test
    public void a_signInArmsTheHeartbeatThenIdAndPasswordSignInAndTheAccountIsDeleted() throws Exception {
        // A malformed transfer link on the clipboard: the launcher opens the login screen.
        clip("alio://transfer?key=@@not-base64@@");
        AlioHomeActivity home = AppDriver.signIn("ida");

        // The heartbeat: the first alarm is armed a minute ahead; when it fires the job sends one.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm scheduled. fireAlarm then runs its pending
        // intent, and idle lets the main looper handle what that posts.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        idle();
        // Firing the alarm must leave job 999 pending with the JobScheduler.
        assertNotNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(999));
        TimerTaskService service = Robolectric.buildService(TimerTaskService.class).create().get();
        // onHandleWork is reached through reflection and invoked directly, which runs one
        // heartbeat without waiting for the scheduler.
        java.lang.reflect.Method work = TimerTaskService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent());
        // The heartbeat's outcome shows only in the TimerTaskService log tag, so the test polls
        // until a message containing "success" appears.
        waitFor(() -> ShadowLog.getLogsForTag("TimerTaskService").stream().anyMatch(l -> l.msg.contains("success")));

        // Account info shows the id and password; Settings logs out to the login screen.
        Activity mine = openMine(home);
        click(mine, R.id.ll_account_info);
        View info = dialogFragment(fragment(home, MineFragment.class), "AccountInfoDialog").requireView();
        String id = ((TextView) info.findViewById(R.id.user_id)).getText().toString();
        String password = ((TextView) info.findViewById(R.id.user_password)).getText().toString();
        // The dialog's id must match the signed-in user. The password is kept for the id/password
        // sign-in below.
        assertEquals(UserCenter.getUserId(), id);
        info.findViewById(R.id.iv_close).performClick();
        click(mine, R.id.ll_setting);
        Activity settings = launchNext();
        click(settings, R.id.log_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Activity login = launchNext();
        assertTrue(login instanceof AlioLoginActivity);
        assertFalse(UserCenter.isLoggedIn());

        // Facebook: its screen opens; cancelled, the login screen says so.
        click(login, R.id.btn_facebook);
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // The start for result is also recorded on the application's shadow. Reading it here
        // consumes it, so it does not turn up in later checks on the application.
        assertEquals(facebook.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Robolectric does not deliver results on its own. Handing RESULT_CANCELED with no data
        // back to the login screen is what produces the login_canceled toast.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast());

        // Id and password: a wrong password once, then the right one welcomes the user home.
        click(login, R.id.view_account_login);
        View sheet = dialogFragment(fragment(login, LoginFragment.class), "AccountLoginFragment").requireView();
        ((EditText) sheet.findViewById(R.id.et_id)).setText(id);
        ((EditText) sheet.findViewById(R.id.et_pw)).setText(password + "x");
        // Appending "x" makes the password wrong, so the request fails with the request_error
        // toast and the user stays signed out.
        sheet.findViewById(R.id.view_login).performClick();
        waitFor(() -> app.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserCenter.isLoggedIn());
        ((EditText) sheet.findViewById(R.id.et_pw)).setText(password);
        sheet.findViewById(R.id.view_login).performClick();
        waitFor(() -> app.getString(R.string.login_success_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, UserCenter.getUserId());
        // The account loaded by this sign-in carries 3 free messages, as a new account does.
        assertEquals(3, UserCenter.getInstance().getAccountOrDefault().getFreeMsgsBalance());
        home = (AlioHomeActivity) launchNext();

        // Delete: the confirmation needs the word typed; a misspelt one does nothing.
        mine = openMine(home);
        click(mine, R.id.ll_account_info);
        dialogFragment(fragment(home, MineFragment.class), "AccountInfoDialog").requireView().findViewById(R.id.deleteAccount).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_input)).setText("delet");
        // "delet" does not match the required word, so pressing yes leaves the user signed in.
        confirm.findViewById(R.id.yes).performClick();
        idle();
        assertTrue(UserCenter.isLoggedIn());
        ((EditText) confirm.findViewById(R.id.et_input)).setText(" Delete ");
        // " Delete ", with surrounding spaces and a capital letter, is accepted and deletes the
        // account.
        confirm.findViewById(R.id.yes).performClick();
        assertTrue(launchNext() instanceof AlioLoginActivity);
        assertFalse(UserCenter.isLoggedIn());
        // With the account gone, a direct login call with the old id and password gets code 400.
        assertEquals(400, ApiClient.getRetrofit().create(AccountApi.class).login(id, password, "2").blockingFirst().getCode());
    }

    @Test
    public void b_mineShowsTheAccountAndTheProfileTakesAnIntroAndACroppedAvatar() throws Exception {
        String host = "http://127.0.0.1:" + AppDriver.server.getPort();
        // The upload endpoint and public URL point at the local server, so the avatar can later be
        // fetched back from host/uploads/.
        System.setProperty("oss.endpoint", host);
        System.setProperty("oss.public.url", host + "/uploads/");
        clip("alio://transfer?id=1");
        AlioHomeActivity home = AppDriver.signIn("bea");
        // The sign-in stored the account (a new one has 3 free messages), so its chat config is fetched too.
        assertEquals(3, UserCenter.getInstance().getAccountOrDefault().getFreeMsgsBalance());
        // The server is credited with 120. Mine must pick this up and format it through
        // coins_gem_value with the string "120".
        AppDriver.server.credit(UserCenter.getUserId(), 120);

        Activity mine = openMine(home);
        // waitFor is needed because the coins label only updates once Mine's balance request
        // returns.
        waitFor(() -> app.getString(R.string.coins_gem_value, "120").contentEquals(((TextView) mine.findViewById(R.id.tv_coins)).getText()));
        // For an account that is not VIP, the VIP row shows the mineItem5SP text.
        assertEquals(app.getString(R.string.mineItem5SP), ((TextView) mine.findViewById(R.id.tv_vip)).getText().toString());

        // Do not disturb: refused once in its dialog, then confirmed; off again without a dialog.
        View dnd = mine.findViewById(R.id.btn_switch);
        // btn_click is the tap target for the switch. Turning it on asks for confirmation, so the
        // first tap answered no leaves it off.
        click(mine, R.id.btn_click);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        click(mine, R.id.btn_click);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> ((android.widget.Checkable) dnd).isChecked());
        // Each change is checked on the switch and also on the server's account, through
        // account().
        assertTrue(account().isDisturbed());
        // Turning the switch off has no dialog to answer, so one tap is enough.
        click(mine, R.id.btn_click);
        waitFor(() -> !((android.widget.Checkable) dnd).isChecked());
        assertFalse(account().isDisturbed());

        // Edit profile: a new account's intro is empty; the new one is saved.
        click(mine, R.id.iv_edit);
        Activity edit = launchNext();
        // The name row's second child holds the displayed name, which must equal the logged-in
        // user's name once the screen has loaded.
        waitFor(() -> UserCenter.getCurrentLoginUser().getUserName().contentEquals(((TextView) ((android.view.ViewGroup) edit.findViewById(R.id.uiv_name)).getChildAt(1)).getText()));
        click(edit, R.id.uiv_about);
        Activity editor = launchNext();
        ((EditText) editor.findViewById(R.id.et_text)).setText("Likes hiking");
        click(editor, R.id.tv_confirm);
        // The editor's result is handed back to the edit screen by hand, because Robolectric does
        // not route it. The cropper's result is handled the same way below.
        shadowOf(edit).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The intro counts as saved only once the server's profile returns it.
        waitFor(() -> "Likes hiking".equals(profile().getAbout()));

        // Avatar: a 300x200 photo from the gallery, cropped square, uploaded and saved as the avatar.
        install(Intent.ACTION_PICK, "content");
        click(edit, R.id.ll_avatar);
        View sheet = dialogFragment(fragment(edit, com.fendelix.chat.module.user.info.UserInfoEditFragment.class), "BottomSelectDialog").requireView();
        java.util.ArrayList<View> album = new java.util.ArrayList<>();
        sheet.findViewsWithText(album, app.getString(R.string.selector_album), View.FIND_VIEWS_WITH_TEXT);
        // The sheet's options are found by their text, and the first view showing the album label
        // is clicked.
        album.get(0).performClick();
        idle();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.png");
        // The image is 300x200. Cropped square, it keeps the shorter side, so the served avatar
        // should be 200x200.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.BLUE);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // PNG at quality 100 is lossless, so the file decodes back to the same 300x200 size.
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked photo comes back as a file URI in the result data, and that opens the
        // cropper.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Activity cropper = launchNext();
        shadowOf(edit).receiveResult(cropper.getIntent(), shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The saved avatar URL must lie under the configured public URL's avatar folder, which
        // shows the upload went to the local server.
        waitFor(() -> profile().getAvatar().startsWith(host + "/uploads/avatar/"));
        byte[] served;
        // The avatar is downloaded from that URL and decoded to check its shape.
        try (java.io.InputStream in = new java.net.URL(profile().getAvatar()).openStream()) {
            served = in.readAllBytes();
        }
        android.graphics.Bitmap avatar = android.graphics.BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertEquals(200, avatar.getWidth());
    }

    @Test
    public void c_settingsRowsOpenTheirScreensAndTheFaqItsSupportChat() throws Exception {
        AlioHomeActivity home = AppDriver.signIn("cid");
        Activity mine = openMine(home);
        click(mine, R.id.ll_payment_history);
        Activity bills = launchNext();
        com.google.android.material.tabs.TabLayout tabs = bills.findViewById(R.id.tab_layout);
        // The billing screen shows a Spending tab followed by an Income tab.
        assertEquals("Spending", tabs.getTabAt(0).getText().toString());
        assertEquals("Income", tabs.getTabAt(1).getText().toString());

        click(mine, R.id.ll_setting);
        RecyclerView rows = settingsRows();
        // Each entry is indexed by its settings row. Null entries are rows that are checked
        // separately below.
        Class<?>[] screens = {com.fendelix.chat.module.setting.BlacklistFragment.class, com.fendelix.chat.module.setting.ContactUsFragment.class,
                null, null, null, com.fendelix.chat.module.setting.AboutUsFragment.class};
        // Rows 0, 1 and 5 each start an activity that hosts the matching fragment, and fragment()
        // finds it in the screen that launchNext returns.
        for (int i : new int[]{0, 1, 5}) {
            rows.getChildAt(i).performClick();
            fragment(launchNext(), screens[i]);
        }
        // Rows 3 and 4 start external view intents. Viewers for https and market links are
        // installed first so those intents resolve.
        install(Intent.ACTION_VIEW, "https");
        install(Intent.ACTION_VIEW, "market");
        rows.getChildAt(3).performClick();
        rows.getChildAt(4).performClick();
        // The two intents those rows started are read back and checked by their data strings.
        assertEquals("market://details?id=com.fendelix.chat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("https://support.google.com/googleplay/answer/7018481", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // FAQ: the list from the support desk, with a contact button that opens the support chat.
        rows.getChildAt(2).performClick();
        // Row 2 opens the support FAQ screen.
        Activity faq = launchNext();
        assertTrue(faq instanceof com.miraro.chatbot.FAQActivity);
        android.widget.LinearLayout list = faq.findViewById(R.id.aihelp_ll_faq_list);
        // The FAQ list fills in asynchronously, so the test waits until it has at least one child.
        waitFor(() -> list.getChildCount() > 0);
        View contact = faq.findViewById(R.id.aihelp_tv_faq_contact);
        assertEquals(View.VISIBLE, contact.getVisibility());
        contact.performClick();
        idle();
        assertEquals(com.miraro.chatbot.ChatMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The customer-service link signs the player in to the support chat with the tags, and opens no FAQ.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alio://customer_service"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Two launchNext calls move through the activities the link starts, and idle then lets the
        // support sign-in run.
        launchNext();
        launchNext();
        idle();
        assertEquals(com.miraro.chatbot.ChatMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started, which shows the link opened no FAQ screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An anchor's report dialog counts the reason's characters against its limit.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alio://view_anchor_detail?id=100002"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launchNext();
        launchNext();
        // The anchor detail screen is the third activity the link starts.
        Activity anchor = launchNext();
        com.fendelix.chat.module.detail.DetailFragment detail = fragment(anchor, com.fendelix.chat.module.detail.DetailFragment.class);
        // The top name fills in once the anchor has loaded, and only then is the more menu used.
        waitFor(() -> ((TextView) anchor.findViewById(R.id.tv_name_top)).length() > 0);
        click(anchor, R.id.view_more);
        java.util.ArrayList<View> report = new java.util.ArrayList<>();
        // The report option is found by its text in the bottom sheet, the same way as the album
        // option above.
        dialogFragment(detail, "BottomSelectDialog").requireView().findViewsWithText(report, app.getString(R.string.report), View.FIND_VIEWS_WITH_TEXT);
        report.get(0).performClick();
        View reasons = dialogFragment(detail, "ReportDialog").requireView();
        ((EditText) reasons.findViewById(R.id.et)).setText("Spam messages");
        // "Spam messages" has 13 characters (4, one space, 8), so the counter reads 13/200.
        assertEquals("13/200", ((TextView) reasons.findViewById(R.id.text_size)).getText().toString());
    }

    @Test
    public void d_anOfferedUpdateIsNotRemindedAgainAndAnEndedSessionOpensTheLoginScreen() throws Exception {
        // The stand-in's release is available.
        java.io.File data = new java.io.File(app.getCacheDir(), "data");
        // The data files are copied into the cache so the config can be edited without changing
        // the files under stubs/data.
        data.mkdirs();
        for (java.io.File f : new java.io.File("stubs/data").listFiles()) {
            if (f.isFile()) java.nio.file.Files.copy(f.toPath(), new java.io.File(data, f.getName()).toPath());
        }
        java.nio.file.Path config = new java.io.File(data, "backend.json").toPath();
        // Changing "available" to true in the copied backend.json makes the server offer an
        // update.
        java.nio.file.Files.writeString(config, java.nio.file.Files.readString(config).replace("\"available\": false", "\"available\": true"));
        AppDriver.server.stop();
        // A new server starts on a free port (0) from the copied data. The API base URL then
        // points at its port so sign-in uses it.
        AppDriver.server = com.fendelix.chat.stubs.backend.BackendServer.start(0, data);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + AppDriver.server.getPort() + "/");
        AlioHomeActivity home = AppDriver.signIn("dan");
        // The first home screen of a process checks too (AppSetup.initSdks): that offer is left unanswered.
        for (int i = 0; i < 20; i++) idle();
        // Clearing the started activities drops whatever the startup check opened, so later checks
        // see only what the link opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The check-update link: the dialog offers it; "never remind" keeps it from showing again.
        checkUpdateLink();
        Activity upgrade = launchNext();
        assertTrue(upgrade instanceof com.fendelix.chat.module.upgrade.AlioUpgradeDialogActivity);
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button carries the living_version_upgrade text and acts as the never-remind
        // choice.
        android.widget.Button never = offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.living_version_upgrade), never.getText().toString());
        never.performClick();
        idle();
        // Answering the offer finishes the upgrade screen.
        assertTrue(upgrade.isFinishing());
        checkUpdateLink();
        for (int i = 0; i < 20; i++) idle();
        // After never-remind, a second check-update link starts nothing within twenty idle passes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The stand-in starts again on its port with every session gone. Mine pulled down: its reload, off the
        // main thread, meets code 101, which ends the session and opens the login screen.
        int port = AppDriver.server.getPort();
        AppDriver.server.stop();
        AppDriver.server = com.fendelix.chat.stubs.backend.BackendServer.start(port, data);
        openMine(home);
        // The reload is called directly on the fragment instead of through a pull-down gesture.
        fragment(home, MineFragment.class).refreshDataWithoutLoading();
        assertTrue(launchNext() instanceof AlioLoginActivity);
        assertFalse(UserCenter.isLoggedIn());
    }

    private static Activity checkUpdateLink() throws Exception {
        // Fires the check_update link as a new task, moves through two started activities and
        // returns the second.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alio://check_update"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launchNext();
        return launchNext();
    }

    private static com.fendelix.chat.data.model.account.UserAccount account() throws Exception {
        // A synchronous Retrofit call to the balance endpoint returns the server's view of the
        // account, separate from what the UI shows.
        return ApiClient.getRetrofit().create(AccountApi.class).fetchBalanceCall().execute().body().getData();
    }

    private static com.fendelix.chat.data.model.user.LoginUser profile() {
        try {
            // The IOException is rethrown as an unchecked AssertionError, so the waitFor
            // conditions that call this need no checked-exception handling.
            return ApiClient.getRetrofit().create(AccountApi.class).fetchUserProfile(UserCenter.getUserId()).execute().body().getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An app of this device that takes the action on the scheme's links (a gallery, a browser, a store). */
    private void install(String action, String scheme) throws Exception {
        // The package name is built from the scheme, so each installed viewer gets its own
        // component.
        android.content.ComponentName viewer = new android.content.ComponentName("com.example." + scheme, "com.example.Viewer");
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        // Implicit activity intents are resolved with CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first and the filter is then attached to it, so the package
        // manager resolves matching intents to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Puts the text on the clipboard as plain text, where the launcher finds it during sign-in.
     */
    private void clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** The DASHBOARD tab of the home screen's bottom bar: the Mine page. */
    private static Activity openMine(AlioHomeActivity home) throws Exception {
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        // The tab is found by its key rather than a fixed index. idle lets Mine settle before the
        // caller inspects it.
        bar.getChildAt(bar.indexOfKey("DASHBOARD")).performClick();
        idle();
        return home;
    }

    private static DialogFragment dialogFragment(androidx.fragment.app.Fragment parent, String tag) throws Exception {
        // idle runs pending work first, so a dialog shown by the last click is committed to the
        // child fragment manager. A tag that is not present yields null.
        idle();
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }
}
