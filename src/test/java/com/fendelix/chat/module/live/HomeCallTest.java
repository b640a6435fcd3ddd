package com.fendelix.chat.module.live;

import static com.fendelix.chat.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.live.ui.BaseLiveFragment;
import com.fendelix.chat.module.live.view.GiftsView;
import com.fendelix.chat.module.user.MineFragment;

import io.agora.rtm.RemoteInvitation;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Calls that reach the user while the home screen is in front, and what the call screen offers once answered. */
@RunWith(RobolectricTestRunner.class)
// The call test runs first: the signalling client outlives a test here and would still be logged in as an earlier user.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeCallTest {
    private final LiveManager live = LiveManager.getInstance();

    @BeforeClass
    public static void start() throws Exception {
        startServer(false);
    }

    /** The app's state outlives a test here: the user signs out as the app does, so the next one starts anew. */
    @After
    public void leave() {
        signOut();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Face matching (the first tab) refuses an anchor's call and the stand-in closes its channel; on another tab the
     * same anchor's next call rings and is answered with the ring screen's answer control; in the call two texts show in
     * the chat list with the anchor's reply and bring its top-up card, Rose is sent and paid for and its animation ends,
     * and the Crown with too few gems opens the coin store. Drawn natively on a phone-sized window, so the call's window
     * shows and lays out its list: the text box is gone until the message button is tapped once, and the chat list's
     * rows lie inside the window.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h860dp-xhdpi")
    public void aCallOnTheHomeTabsAndInCallChatAndGift() throws Exception {
        AlioHomeActivity home = signIn("hc1");
        String uid = UserCenter.getUserId();
        server.credit(uid, 600);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 600 && rtmLoggedIn());

        live.getRtmClient().getRtmCallManager().receiveInvitation(new RemoteInvitation("100007", server.anchorCalls("100007", uid), null));
        for (int i = 0; i < 30; i++) idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(3).performClick();
        idle();
        MineFragment mine = fragment(home, MineFragment.class);
        assertTrue(mine.isResumed() && mine.getUserVisibleHint());
        bar.getChildAt(1).performClick();
        idle();
        assertFalse(mine.isResumed());
        // The refusal reaches the stand-in on its own thread; until then the anchor is busy.
        String[] channel = new String[1];
        waitFor(() -> {
            try {
                if (channel[0] == null) channel[0] = server.anchorCalls("100007", uid);
                return true;
            } catch (RuntimeException busy) {
                return false;
            }
        });
        live.getRtmClient().getRtmCallManager().receiveInvitation(new RemoteInvitation("100007", channel[0], null));
        waitFor(() -> live.getCallState().getValue() != null && live.getCallState().getValue() == 2);
        Activity screen;
        do screen = launchNext(); while (!(screen instanceof AlioLiveActivity));
        BaseLiveFragment call = fragment(screen, BaseLiveFragment.class);
        View answer = call.requireView().findViewById(R.id.view_shake);
        assertNotNull(((android.widget.ImageView) answer).getDrawable());
        answer.performClick();
        waitFor(() -> live.getCallState().getValue() == 5);
        assertEquals(540, UserStatus.INSTANCE.getGemsBalance2());

        View box = screen.findViewById(R.id.input_view);
        assertEquals(View.GONE, box.getVisibility());
        click(screen, R.id.iv_message);
        for (int i = 0; i < 5; i++) idle();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Two texts, each answered by the anchor (both replies listed), which after two replies asks for a top-up (136) with its SKU's coins.
        RecyclerView chat = screen.findViewById(R.id.rv_chat);
        View ask = screen.findViewById(R.id.ask_recharge_view);
        ((EditText) screen.findViewById(R.id.et_input)).setText("Hello");
        click(screen, R.id.ib_send);
        waitFor(() -> chat.getChildCount() == 2);
        click(screen, R.id.iv_message);
        ((EditText) screen.findViewById(R.id.et_input)).setText("Where are you from?");
        click(screen, R.id.ib_send);
        waitFor(() -> ask.getVisibility() == View.VISIBLE && chat.getAdapter().getItemCount() == 4);
        assertTrue(((TextView) ask.findViewById(R.id.tv_recharge)).getText().toString().contains("+600 coins"));
        idle();
        for (int i = 0; i < chat.getChildCount(); i++) assertTrue(inWindow(chat.getChildAt(i)));
        click(screen, R.id.iv_gift);
        GiftsView gifts = screen.findViewById(R.id.gifts_view);
        waitFor(() -> gift(gifts, 2) != null);
        gift(gifts, 0).performClick();
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() < 540);
        // The gift's animation plays to its end, and its full-screen view is hidden again.
        ImageView animation = screen.findViewById(R.id.svga_anim_view);
        waitFor(() -> animation.getDrawable() != null && animation.getVisibility() == View.GONE);
        assertTrue(!screen.isFinishing());

        // Too few gems left for the Crown (199): the coin store opens in the call, and nothing is charged.
        server.credit(uid, (int) (180 - UserStatus.INSTANCE.getGemsBalance2()));
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 180);
        gift(gifts, 2).performClick();
        waitFor(() -> call.getChildFragmentManager().findFragmentByTag("CoinStore") instanceof BottomCoinStoreFragment);
        assertEquals(180, UserStatus.INSTANCE.getGemsBalance2());
    }

    /** On the DISCOVER tab, with coins enough, the auto call comes within the interval the chat config sets. */
    @Test
    public void theAutoCallComesOnTheDiscoverTab() throws Exception {
        AlioHomeActivity home = signIn("hc2");
        server.credit(UserCenter.getUserId(), 600);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 600);
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        android.content.Intent call = null;
        for (int s = 0; s < 600 && call == null; s += 5) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Thread.sleep(20);
            call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        assertNotNull(call);
        assertEquals("AutoCallFragment", call.getStringExtra("live_type"));
        assertTrue(launchNext() instanceof AlioLiveActivity);
    }

    /** A simulated call by link (alio://receive_mock) rings with its caller and the answer control, and hangs up. */
    @Test
    public void aSimulatedCallByLinkRings() throws Exception {
        AlioHomeActivity home = signIn("hc3");
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        idle();
        String clip = "http://127.0.0.1:" + server.getPort() + "/media/clip/100007_v1.mp4";
        home.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("alio://receive_mock?callerId=100007&mute=1&url=" + android.net.Uri.encode(clip))));
        Activity screen;
        do screen = launchNext(); while (!(screen instanceof AlioLiveActivity));
        com.fendelix.chat.module.live.ui.MockLiveFragment ring = fragment(screen, com.fendelix.chat.module.live.ui.MockLiveFragment.class);
        assertNotNull(((android.widget.ImageView) ring.requireView().findViewById(R.id.view_shake)).getDrawable());
        click(screen, R.id.ll_hangup);
        Activity done = screen;
        waitFor(done::isFinishing);
    }

    /**
     * In fake mode (chat config mode 1, known after sign-in) an online anchor's simulated call (130) comes through the IM
     * stand-in within the config's interval; with too few coins its clip downloaded, the ring screen shows it, and a tap on
     * its Hangup (no view lying over it) refuses the call and reaches /robot/vv/hangup.
     */
    @Test
    public void aSimulatedCallByImMessageRings() throws Exception {
        server.fakeMode(true, "1-3");
        try {
            AlioHomeActivity home = signIn("hc4");
            ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
            android.content.Intent call = null;
            for (long end = System.currentTimeMillis() + 120_000; call == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(100);
                call = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            assertNotNull(call);
            assertEquals(1, UserCenter.getInstance().getChatConfig().mode);
            assertEquals("MockLiveFragment", call.getStringExtra("live_type"));
            Activity screen = launchNext();
            com.fendelix.chat.module.live.ui.MockLiveFragment ring = fragment(screen, com.fendelix.chat.module.live.ui.MockLiveFragment.class);
            assertNotNull(((android.widget.ImageView) ring.requireView().findViewById(R.id.view_shake)).getDrawable());
            tap(screen, R.id.ll_hangup);
            assertTrue(screen.isFinishing());
            waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("MockLiveFragment").stream()
                    .anyMatch(l -> l.msg.contains("hangupRobotCall")));
        } finally {
            server.fakeMode(false, "30-90");
        }
    }

    /** A finger's tap at the centre of the view, delivered to the window as Android does: a view lying over it takes it. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        View v = screen.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        idle();
    }

    /** The signalling client has logged in (only then can an invitation reach it). */
    private boolean rtmLoggedIn() {
        try {
            java.lang.reflect.Field token = io.agora.rtm.RtmClient.class.getDeclaredField("token");
            token.setAccessible(true);
            return live.getRtmClient() != null && token.get(live.getRtmClient()) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first gift item the gifts view shows. */
    private static View gift(View v, int position) {
        if (v instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = gift(((ViewGroup) v).getChildAt(i), position);
                if (found != null) return found;
            }
        }
        return null;
    }
}
