package com.fendelix.chat.module.faceu;

import static com.fendelix.chat.AppDriver.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.module.faceu.view.FaceItemView;
import com.fendelix.chat.module.faceu.view.FaceLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Face match, the home's first tab, against the backend stand-in's on-cam anchors. */
@RunWith(RobolectricTestRunner.class)
public class FaceMatchTest {
    @BeforeClass
    public static void start() throws Exception {
        startServer(false);
    }

    /** Frames come with the clock, as on a device, not as fast as the host can draw them. */
    @Before
    public void frames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void leave() {
        closeScreens();
        com.fendelix.chat.app.user.UserCenter.getInstance().clearLoginUser();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Start shows the on-cam anchors' cards (main thread idle again), a skip brings the next anchor's card. */
    @Test
    public void startShowsTheCardsAndASkipTheNext() throws Exception {
        AlioHomeActivity home = signIn("fm1");
        FaceFragment face = fragment(home, FaceFragment.class);
        FaceLayout cards = face.requireView().findViewById(R.id.fl);
        face.requireView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> cards.getChildCount() > 0);

        FaceItemView first = (FaceItemView) cards.getTopView();
        String firstName = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        assertEquals(first.anchorItem.getAnchorInfo().getUserName(), firstName);
        assertTrue(first.anchorItem.getAnchorInfo().getOnCamVideo().endsWith("_oncam.mp4"));
        waitFor(() -> first.findViewById(R.id.view_skip).isEnabled());
        first.findViewById(R.id.view_skip).performClick();
        idle();
        FaceItemView second = (FaceItemView) cards.getTopView();
        assertNotSame(first, second);
        assertNotEquals(firstName, ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * While free views remain no card shows the unlock state; skipping card after card, the rating prompt comes with the
     * 15th card and not before.
     */
    @Test
    public void theRatingPromptComesAfter15CardsAndNoCardIsLockedWhileFreeViewsRemain() throws Exception {
        AlioHomeActivity home = signIn("fm2");
        FaceFragment face = fragment(home, FaceFragment.class);
        FaceLayout cards = face.requireView().findViewById(R.id.fl);
        face.requireView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> cards.getChildCount() > 0);
        waitFor(() -> cards.viewModel.getLimitTimesLiveData() == 30);
        for (int shown = 1; shown < 15; shown++) {
            FaceItemView card = (FaceItemView) cards.getTopView();
            assertEquals("card " + shown, android.view.View.GONE, card.findViewById(R.id.view_unlock).getVisibility());
            assertNull("card " + shown, home.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
            card.findViewById(R.id.view_skip).performClick();
            idle();
        }
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
    }
}
