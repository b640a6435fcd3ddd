package com.fendelix.chat.module.user;

import static com.fendelix.chat.AppDriver.click;
import static com.fendelix.chat.AppDriver.fragment;
import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.launchNext;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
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
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer(false);
    }

    @After
    public void tearDown() {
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
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);
        idle();
        assertNotNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(999));
        TimerTaskService service = Robolectric.buildService(TimerTaskService.class).create().get();
        java.lang.reflect.Method work = TimerTaskService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent());
        waitFor(() -> ShadowLog.getLogsForTag("TimerTaskService").stream().anyMatch(l -> l.msg.contains("success")));

        // Account info shows the id and password; Settings logs out to the login screen.
        Activity mine = openMine(home);
        click(mine, R.id.ll_account_info);
        View info = dialogFragment(fragment(home, MineFragment.class), "AccountInfoDialog").requireView();
        String id = ((TextView) info.findViewById(R.id.user_id)).getText().toString();
        String password = ((TextView) info.findViewById(R.id.user_password)).getText().toString();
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
        assertEquals(facebook.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast());

        // Id and password: a wrong password once, then the right one welcomes the user home.
        click(login, R.id.view_account_login);
        View sheet = dialogFragment(fragment(login, LoginFragment.class), "AccountLoginFragment").requireView();
        ((EditText) sheet.findViewById(R.id.et_id)).setText(id);
        ((EditText) sheet.findViewById(R.id.et_pw)).setText(password + "x");
        sheet.findViewById(R.id.view_login).performClick();
        waitFor(() -> app.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserCenter.isLoggedIn());
        ((EditText) sheet.findViewById(R.id.et_pw)).setText(password);
        sheet.findViewById(R.id.view_login).performClick();
        waitFor(() -> app.getString(R.string.login_success_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, UserCenter.getUserId());
        home = (AlioHomeActivity) launchNext();

        // Delete: the confirmation needs the word typed; a misspelt one does nothing.
        mine = openMine(home);
        click(mine, R.id.ll_account_info);
        dialogFragment(fragment(home, MineFragment.class), "AccountInfoDialog").requireView().findViewById(R.id.deleteAccount).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.et_input)).setText("delet");
        confirm.findViewById(R.id.yes).performClick();
        idle();
        assertTrue(UserCenter.isLoggedIn());
        ((EditText) confirm.findViewById(R.id.et_input)).setText(" Delete ");
        confirm.findViewById(R.id.yes).performClick();
        assertTrue(launchNext() instanceof AlioLoginActivity);
        assertFalse(UserCenter.isLoggedIn());
        assertEquals(400, ApiClient.getRetrofit().create(AccountApi.class).login(id, password, "2").blockingFirst().getCode());
    }

    private void clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** The DASHBOARD tab of the home screen's bottom bar: the Mine page. */
    private static Activity openMine(AlioHomeActivity home) throws Exception {
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(bar.indexOfKey("DASHBOARD")).performClick();
        idle();
        return home;
    }

    private static DialogFragment dialogFragment(androidx.fragment.app.Fragment parent, String tag) throws Exception {
        idle();
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }
}
