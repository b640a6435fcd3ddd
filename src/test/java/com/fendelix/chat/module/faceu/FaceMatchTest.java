package com.fendelix.chat.module.faceu;

import static com.fendelix.chat.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioConversationActivity;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.helper.VideoChatPriceCache;
import com.fendelix.chat.module.live.ui.FaceLiveFragment;
import com.fendelix.chat.util.network.ApiClient;
import com.fendelix.chat.module.faceu.view.FaceItemView;
import com.fendelix.chat.module.faceu.view.FaceLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** Face match, the home's first tab, against the backend stand-in's on-cam anchors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceMatchTest {
    /** A frame a turn: waiting for the server's replies, the clock keeps about the pace of real time, so no card's countdown runs out first. */
    private static final long FRAME = 16;

    @BeforeClass
    public static void start() throws Exception {
        startServer(false);
    }

    /**
     * As on a device, the app's windows show (the host shows them only when it draws natively; hidden, no Lottie
     * animation runs and a like is never sent), images are decoded and blurred, and frames come with the clock, not as
     * fast as the host can draw them (the like heart loops while a card shows).
     */
    @Before
    public void frames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void leave() {
        signOut();
    }

    @AfterClass
    public static void stop() {
        stopServer();
    }

    /**
     * Start shows the on-cam anchors' cards (main thread idle again), the first card's name inside the window; a skip
     * brings the next anchor's card; a played clip spends a free view and lets the card be liked; a like the anchor
     * doesn't return lets the card run out to the next.
     */
    @Test
    public void startShowsTheCardsASkipTheNextAndALikeIsSent() throws Exception {
        AlioHomeActivity home = signIn("fm1");
        FaceLayout cards = pressStart(home);
        FaceItemView first = (FaceItemView) cards.getTopView();
        TextView name = first.findViewById(R.id.tv_name);
        String firstName = name.getText().toString();
        assertEquals(first.anchorItem.getAnchorInfo().getUserName(), firstName);
        // Once the start screen has faded out, the name has a height and lies inside the window.
        waitFor(() -> name.getHeight() > 0);
        assertTrue(inWindow(name));
        skip(cards);
        FaceItemView second = (FaceItemView) cards.getTopView();
        assertNotSame(first, second);
        assertNotEquals(firstName, ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

        FaceItemView liked = like(cards, false);
        assertTrue(cards.viewModel.getLimitTimesLiveData() < 10);
        waitFor(FRAME, () -> liked.likeResponse != null);
        assertEquals(0, liked.likeResponse.state);
        waitFor(() -> cards.getTopView() != liked);
    }

    /**
     * Each played clip spends a free view on the server; once none is left the next card shows the unlock state and the
     * VIP dialog, and its video leads to the VIP screen. The rating prompt comes with the 15th card and not before.
     */
    @Test
    public void theFreeViewsRunOutIntoTheUnlockStateAndTheRatingPromptComesAfter15Cards() throws Exception {
        AlioHomeActivity home = signIn("fm2");
        FaceLayout cards = pressStart(home);
        waitFor(() -> cards.viewModel.getLimitTimesLiveData() == 10);
        List<Integer> counts = new ArrayList<>();
        cards.viewModel.limitTimesLiveData.observeForever(counts::add);
        for (int shown = 1; shown < 15; shown++) {
            FaceItemView card = (FaceItemView) cards.getTopView();
            if (shown <= 10) {
                waitFor(cards.topLottie::isEnabled);
                assertEquals("card " + shown, View.GONE, card.findViewById(R.id.view_unlock).getVisibility());
                int left = 10 - shown;
                // The app counts the view down at once and again with the server's answer (when some are left): the next
                // card waits for that answer, which coming later would set the count back.
                waitFor(FRAME, () -> Collections.frequency(counts, left) == (left > 0 ? 2 : 1) && cards.viewModel.getLimitTimesLiveData() == left);
            } else {
                assertEquals("card " + shown, View.VISIBLE, card.findViewById(R.id.view_unlock).getVisibility());
            }
            assertNull("card " + shown, home.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
            skip(cards);
        }
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
        assertEquals(0, ApiClient.getRetrofit().create(AccountApi.class).fetchBalance().blockingFirst().getData().getFreeOncamBalance());
        assertTrue(cards.vipDialog.isShowing());
        cards.getTopView().findViewById(R.id.video_layout).performClick();
        assertTrue(launchNext() instanceof VipSubActivity);
    }

    /** A like that the anchor returns, the anchor gone offline meanwhile: the match screen's Message opens the chat with its greeting. */
    @Test
    public void aMutualLikeWithAnAnchorGoneOfflineOpensTheChatWithItsGreeting() throws Exception {
        FaceLayout cards = pressStart(signIn("fm3"));
        server.anchorGoesOffline(find(cards, true).anchorItem.getUid());
        like(cards, true);
        View message = fragment(launchNext(), FaceLiveFragment.class).requireView().findViewById(R.id.view_message);
        waitFor(message::isShown);
        message.performClick();
        Activity chat = launchNext();
        assertTrue(chat instanceof AlioConversationActivity);
        waitFor(() -> shows(chat.getWindow().getDecorView(), "Hi!"));
    }

    /** A like that an online anchor returns rings on the match screen; answering it starts the call, charged at the anchor's price. */
    @Test
    public void aMutualLikeWithAnOnlineAnchorIsAnsweredIntoACall() throws Exception {
        FaceLayout cards = pressStart(signIn("fm4"));
        server.credit(UserCenter.getUserId(), 600);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 600);
        String anchor = like(cards, true).anchorItem.getUid();
        FaceLiveFragment match = fragment(launchNext(), FaceLiveFragment.class);
        View answer = match.requireView().findViewById(R.id.view_answer);
        waitFor(answer::isShown);
        answer.performClick();
        waitFor(() -> Integer.valueOf(5).equals(LiveManager.getInstance().getCallState().getValue()));
        assertEquals(600 - VideoChatPriceCache.INSTANCE.getVideoChatPrice(anchor), UserStatus.INSTANCE.getGemsBalance2());
        match.hangup();
        waitFor(() -> LiveManager.getInstance().getCallEndResult().getValue() != null);
    }

    /** Presses start on the face-match tab and waits for the first card. */
    private static FaceLayout pressStart(AlioHomeActivity home) throws Exception {
        FaceFragment face = fragment(home, FaceFragment.class);
        FaceLayout cards = face.requireView().findViewById(R.id.fl);
        face.requireView().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> cards.getChildCount() > 0);
        assertTrue(((FaceItemView) cards.getTopView()).anchorItem.getAnchorInfo().getOnCamVideo().endsWith("_oncam.mp4"));
        return cards;
    }

    /** Skips the top card once its skip is enabled; returns the next card. */
    private static FaceItemView skip(FaceLayout cards) throws Exception {
        View skip = cards.getTopView().findViewById(R.id.view_skip);
        waitFor(skip::isEnabled);
        skip.performClick();
        idle();
        return (FaceItemView) cards.getTopView();
    }

    /** Skips to the first card whose anchor likes this user or not, as asked. */
    private static FaceItemView find(FaceLayout cards, boolean likedBack) throws Exception {
        FaceItemView card = (FaceItemView) cards.getTopView();
        while (card.anchorItem.isLikeUser() != likedBack) card = skip(cards);
        return card;
    }

    /** Finds such a card and likes it once its clip plays and its heart shows. */
    private static FaceItemView like(FaceLayout cards, boolean likedBack) throws Exception {
        FaceItemView card = find(cards, likedBack);
        waitFor(() -> cards.topLottie.isEnabled() && cards.topLottie.hasOnClickListeners());
        cards.topLottie.performClick();
        return card;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
