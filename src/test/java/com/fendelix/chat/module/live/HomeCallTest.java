package com.fendelix.chat.module.live;

import static com.fendelix.chat.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.module.live.ui.BaseLiveFragment;
import com.fendelix.chat.module.live.view.GiftsView;
import com.fendelix.chat.module.user.MineFragment;

import io.agora.rtm.RemoteInvitation;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls that reach the user while the home screen is in front, and what the call screen offers once answered. */
@RunWith(RobolectricTestRunner.class)
public class HomeCallTest {
    private final LiveManager live = LiveManager.getInstance();

    @BeforeClass
    public static void start() throws Exception {
        startServer(false);
    }

    @After
    public void leave() {
        closeScreens();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Face matching (the first tab) refuses an anchor's call and the stand-in closes its channel; on another tab the
     * same anchor's next call rings and is answered with the ring screen's answer control; in the call the message and
     * gift buttons open their views and Rose is sent and paid for.
     */
    @Test
    public void callsOnTheHomeTabsAndInCallChatAndGift() throws Exception {
        AlioHomeActivity home = signIn("hc1");
        String uid = UserCenter.getUserId();
        server.credit(uid, 600);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 600 && live.getRtmClient() != null);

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
        String channel = server.anchorCalls("100007", uid);
        live.getRtmClient().getRtmCallManager().receiveInvitation(new RemoteInvitation("100007", channel, null));
        waitFor(() -> live.getCallState().getValue() != null && live.getCallState().getValue() == 2);
        Activity screen;
        do screen = launchNext(); while (!(screen instanceof AlioLiveActivity));
        BaseLiveFragment call = fragment(screen, BaseLiveFragment.class);
        View answer = call.requireView().findViewById(R.id.view_shake);
        assertNotNull(((android.widget.ImageView) answer).getDrawable());
        answer.performClick();
        waitFor(() -> live.getCallState().getValue() == 5);
        assertEquals(540, UserStatus.INSTANCE.getGemsBalance2());

        click(screen, R.id.iv_message);
        click(screen, R.id.iv_gift);
        GiftsView gifts = screen.findViewById(R.id.gifts_view);
        waitFor(() -> rose(gifts) != null);
        rose(gifts).performClick();
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() < 540);
        assertTrue(!screen.isFinishing());
    }

    /** The first gift item the gifts view shows. */
    private static View rose(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(0);
            return h == null ? null : h.itemView;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rose(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
