package com.fendelix.chat.module.discover;

import static com.fendelix.chat.AppDriver.click;
import static com.fendelix.chat.AppDriver.fragment;
import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.launchNext;
import static com.fendelix.chat.AppDriver.settingsRows;
import static com.fendelix.chat.AppDriver.signIn;
import static com.fendelix.chat.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.service.MqttClientService;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.module.helper.AnchorStateManager;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.module.message.MessagesFragment;
import com.fendelix.chat.module.message.conversations.ConversationListFragment;
import com.fendelix.chat.module.setting.BlacklistFragment;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.base.loadmore.LoadMoreRecycleView;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.detail.VideoListFragment;
import com.fendelix.chat.module.ui.dialog.BottomSelectDialog;
import com.fendelix.chat.module.ui.dialog.ReportDialog;
import com.fendelix.chat.widget.player.ExoVideoPlayer;
import com.fendelix.chat.widget.player.ExoVideoView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.tencent.imsdk.v2.V2TIMManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Discovery and the anchors' profiles, from the home screen against the backend stand-in and its broker. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static int mqttPort;

    /** The backend stand-in; its broker starts later (see presence), as a broker comes up after the app binds its service. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppDriver.startServer(false);
        try (ServerSocket free = new ServerSocket(0)) {
            mqttPort = free.getLocalPort();
        }
        System.setProperty("mqtt.server.uri", "tcp://127.0.0.1:" + mqttPort);
    }

    /** Android binds the presence service for the home screen; the host hands its binder over. */
    @Before
    public void bindPresence() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MqttClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, MqttClientService.class),
                Robolectric.buildService(MqttClientService.class, intent).create().get().onBind(intent));
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /** The user leaves and signs out (as the settings' log-out does); the app's process ends, so the next home screen binds again. */
    @After
    public void closeScreens() {
        AppDriver.signOut();
        AnchorStateManager.INSTANCE.reset();
    }

    /** The home screen's Discover tab, with its hot list for the first region loaded. */
    private static View discover(AlioHomeActivity home) throws Exception {
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(((com.fendelix.chat.module.home.view.BottomBar) bar).indexOfKey("DISCOVER")).performClick();
        idle();
        View discover = fragment(home, DiscoveryFragment.class).requireView();
        waitFor(() -> list(discover).getAdapter() != null);
        return discover;
    }

    private static RecyclerView list(View discover) {
        return discover.findViewById(R.id.content).findViewById(R.id.LoadMoreReycleView);
    }

    /** Scrolls the list down until its footer says there is no more data; returns the rows loaded. */
    private static int scrollToEnd(RecyclerView list) throws Exception {
        TextView footer = null;
        for (int i = 0; i < 100 && !(footer != null && footer.isShown() && "No more data".contentEquals(footer.getText())); i++) {
            list.smoothScrollBy(0, 2000);
            idle();
            footer = list.findViewById(R.id.load_more_text_view);
        }
        assertEquals("No more data", footer.getText().toString());
        return ((LoadMoreRecycleView) list).getIAdapter().getItemCount();
    }

    private static String currentRegion(View discover) {
        return ((TextView) discover.findViewById(R.id.cl_current_region).findViewById(R.id.tv_region)).getText().toString();
    }

    /** The region dropdown's entry with the title. */
    private static View region(View discover, String title) {
        RecyclerView regions = discover.findViewById(R.id.language_items).findViewById(R.id.recycle_view);
        for (int i = 0; i < regions.getChildCount(); i++) {
            View entry = regions.getChildAt(i);
            TextView text = entry.findViewById(R.id.tv_region);
            if (text != null && title.contentEquals(text.getText())) return entry;
        }
        throw new AssertionError("no region " + title);
    }

    /** Waits until the app's presence client has connected to the broker and its subscription (made on the main thread) is sent. */
    private static void awaitPresence() throws Exception {
        Field service = AnchorStateManager.class.getDeclaredField("service");
        Field client = MqttClientService.class.getDeclaredField("mqttClient");
        service.setAccessible(true);
        client.setAccessible(true);
        MqttClient mqtt = (MqttClient) client.get(service.get(AnchorStateManager.INSTANCE));
        waitFor(mqtt::isConnected);
        for (int i = 0; i < 10; i++) idle();
    }

    /** Types the query into the search screen, presses the keyboard's search key and waits for the rows shown. */
    private static RecyclerView search(Activity search, String query, int rows) throws Exception {
        EditText input = search.findViewById(R.id.search_input);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.LoadMoreReycleView);
        // No rows: the empty view takes the list's place.
        waitFor(() -> rows == 0 ? !list.isShown() : list.isShown() && list.getAdapter() != null && ((LoadMoreRecycleView) list).getIAdapter().getItemCount() == rows);
        return list;
    }

    /** The anchor's profile, opened from the search screen's only row, once it has loaded. */
    private static Activity profile(Activity searchScreen, String name) throws Exception {
        RecyclerView rows = search(searchScreen, name, 1);
        waitFor(() -> rowShown(rows, name) != null);
        row(rows, name).performClick();
        Activity profile = launchNext();
        waitFor(() -> profile.findViewById(R.id.view_video_chat).hasOnClickListeners());
        return profile;
    }

    /** The row of the list showing the name, scrolled into view, or null. */
    private static View row(RecyclerView list, String name) throws InterruptedException {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = rowShown(list, name);
            if (row != null) return row;
            list.scrollToPosition(position);
            idle();
        }
        return null;
    }

    private static View rowShown(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nickname = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (nickname != null && name.contentEquals(nickname.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void hotListByRegionPagesToTheEnd() throws Exception {
        AlioHomeActivity home = signIn("discover1");
        View discover = discover(home);
        View dropdown = discover.findViewById(R.id.language_items);
        RecyclerView hot = list(discover);
        // Closed until opened, so the hot list has the room.
        assertEquals(View.GONE, dropdown.getVisibility());
        assertTrue(hot.getHeight() > 0);
        assertEquals("All", currentRegion(discover));
        // Scrolling pages on past the first 20 rows to every anchor, and slides the nearby button away.
        assertEquals(40, scrollToEnd(hot));
        assertTrue(discover.findViewById(R.id.nearby).getTranslationY() > 0);

        // A tap on the current region opens the dropdown, its entries side by side; an entry picks the region.
        click(home, R.id.cl_current_region);
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        assertEquals(region(discover, "All").getTop(), region(discover, "English").getTop());
        assertTrue(region(discover, "English").getLeft() > region(discover, "All").getLeft());
        region(discover, "English").performClick();
        idle();
        assertEquals("English", currentRegion(discover));
        waitFor(() -> list(discover) != hot && list(discover).getAdapter() != null);
        assertEquals(24, scrollToEnd(list(discover)));

        // A privileged region opens the VIP page for a user without VIP, and the region stays.
        click(home, R.id.cl_current_region);
        region(discover, "Português").performClick();
        assertTrue(launchNext() instanceof VipSubActivity);
        assertEquals("English", currentRegion(discover));

        // Nearby: the 20 anchors nearest to the user.
        click(home, R.id.nearby);
        Activity nearby = launchNext();
        View location = nearby.findViewById(R.id.tv_self_location);
        waitFor(() -> location.getVisibility() == View.VISIBLE);
        ViewGroup anchors = (ViewGroup) ((ViewGroup) nearby.findViewById(R.id.nearby_layout)).getChildAt(0);
        waitFor(() -> anchors.getChildCount() > 0);
    }

    @Test
    public void searchFollowFriendsAndPresence() throws Exception {
        AlioHomeActivity home = signIn("discover2");
        // The broker comes up; the app's service connects (it retries every few seconds) and subscribes.
        AppDriver.server.startBroker(mqttPort, 3600);
        View discover = discover(home);
        // The dropdown's last entry opens the search screen.
        click(home, R.id.cl_current_region);
        RecyclerView regions = discover.findViewById(R.id.language_items).findViewById(R.id.recycle_view);
        regions.getChildAt(regions.getChildCount() - 1).performClick();
        Activity searchScreen = launchNext();
        search(searchScreen, "ma", 3);
        // A blank query is not sent: the rows stay.
        EditText input = searchScreen.findViewById(R.id.search_input);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(3, ((LoadMoreRecycleView) searchScreen.findViewById(R.id.LoadMoreReycleView)).getIAdapter().getItemCount());
        search(searchScreen, "la", 5);
        search(searchScreen, "zz", 0);

        // Follow Mia (offline) and Luna (online); follow Sofia and unfollow her again.
        for (String name : new String[]{"Mia", "Luna", "Sofia"}) {
            Activity profile = profile(searchScreen, name);
            TextView follow = profile.findViewById(R.id.tv_follow);
            assertEquals("Follow", follow.getText().toString());
            follow.performClick();
            waitFor(() -> "Following".contentEquals(follow.getText()));
            if (name.equals("Sofia")) {
                idle(); idle(); idle(); idle(); idle(); idle();
                follow.performClick();
                waitFor(() -> "Follow".contentEquals(follow.getText()));
            }
            click(profile, R.id.view_back);
        }

        // Friends: the two followed anchors; the offline one offers a message, the online one a call.
        TabLayout tabs = discover.findViewById(R.id.tab_view);
        tabs.getTabAt(2).view.performClick();
        idle();
        RecyclerView friends = fragment(home, DiscoveryFragment.class).getChildFragmentManager().getFragments().get(0)
                .requireView().findViewById(R.id.LoadMoreReycleView);
        waitFor(() -> friends.getAdapter() != null && friends.getChildCount() > 1);
        assertEquals(2, ((LoadMoreRecycleView) friends).getIAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(friends, "Mia").findViewById(R.id.iv_message_chat).getVisibility());
        assertEquals(View.INVISIBLE, row(friends, "Mia").findViewById(R.id.view_call).getVisibility());
        assertEquals(View.VISIBLE, row(friends, "Luna").findViewById(R.id.view_call).getVisibility());

        // Luna goes offline: the broker tells her open profile and the friends list.
        row(friends, "Luna").performClick();
        Activity luna = launchNext();
        TextView status = luna.findViewById(R.id.tv_anchor_online);
        waitFor(() -> "Online".contentEquals(status.getText()));
        awaitPresence();
        AppDriver.server.anchorGoesOffline("100002");
        waitFor(() -> "Offline".contentEquals(status.getText()));
        click(luna, R.id.view_back);
        assertEquals(View.INVISIBLE, row(friends, "Luna").findViewById(R.id.view_call).getVisibility());
        assertEquals(View.VISIBLE, row(friends, "Luna").findViewById(R.id.iv_message_chat).getVisibility());
    }

    /** The video the viewer plays (its player holds the video's address), or null when nothing was prepared. */
    private static String playing(Activity viewer) {
        ExoVideoView video = viewer.findViewById(R.id.video_view);
        if (video.getMediaPlayer() == null) return null;
        MediaItem item = ((ExoVideoPlayer) video.getMediaPlayer()).player.getCurrentMediaItem();
        return item == null ? null : item.playbackProperties.uri.toString();
    }

    @Test
    public void profileVideosViewerAndReport() throws Exception {
        AlioHomeActivity home = signIn("discover3");
        View discover = discover(home);
        click(home, R.id.cl_current_region);
        RecyclerView regions = discover.findViewById(R.id.language_items).findViewById(R.id.recycle_view);
        regions.getChildAt(regions.getChildCount() - 1).performClick();
        Activity profile = profile(launchNext(), "Alma");

        // Alma's videos: three public and one locked, in horizontal rows of at most three.
        RecyclerView open = profile.findViewById(R.id.rv_public_video);
        RecyclerView locked = profile.findViewById(R.id.rv_private_video);
        waitFor(() -> open.getChildCount() > 0 && locked.getChildCount() > 0);
        assertEquals(3, open.getAdapter().getItemCount());
        assertEquals(1, locked.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) open.getLayoutManager()).getOrientation());
        assertTrue(open.getChildAt(0).getWidth() > 0);
        // On a phone's window the page scrolls to each row (its labels and ad come later), her clips' row the last; each shows whole, and the two buttons under the page stay in the window.
        waitFor(() -> {
            Rect shown = new Rect();
            for (int id : new int[]{R.id.rv_public_video, R.id.rv_private_video, R.id.rv_oncam, R.id.view_message, R.id.view_video_chat}) {
                View view = profile.findViewById(id);
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (!view.getGlobalVisibleRect(shown) || shown.height() != view.getHeight() || shown.width() != view.getWidth()) return false;
            }
            return true;
        });

        // A locked video for a user without VIP: the lock, whose button opens the VIP page.
        locked.getChildAt(0).performClick();
        Activity viewer = launchNext();
        assertEquals(null, playing(viewer));
        click(viewer, R.id.ll_subscribe_vip);
        assertTrue(launchNext() instanceof VipSubActivity);
        // A public video plays: its player gets ready.
        open.getChildAt(0).performClick();
        Activity player = launchNext();
        assertTrue(playing(player).endsWith("/100024_v1.mp4"));
        ExoVideoView video = player.findViewById(R.id.video_view);
        waitFor(() -> ((ExoVideoPlayer) video.getMediaPlayer()).player.getPlaybackState() == Player.STATE_READY);

        // More videos: the VIP page without VIP, the list with it; a video of the list plays.
        click(profile, R.id.tv_public_more);
        assertTrue(launchNext() instanceof VipSubActivity);
        UserAccount vip = new UserAccount();
        vip.setVip(true);
        UserCenter.getInstance().setAccount(vip);
        click(profile, R.id.tv_public_more);
        Activity moreScreen = launchNext();
        View more = fragment(moreScreen, VideoListFragment.class).requireView();
        waitFor(() -> more.findViewById(R.id.LoadMoreReycleView) != null);
        RecyclerView videos = more.findViewById(R.id.LoadMoreReycleView);
        waitFor(() -> videos.getAdapter() != null && ((LoadMoreRecycleView) videos).getIAdapter().getItemCount() == 3);
        waitFor(() -> videos.getChildCount() > 1);
        videos.getChildAt(1).performClick();
        assertTrue(playing(launchNext()).endsWith(".mp4"));
        UserCenter.getInstance().setAccount(null);

        // Report: the four reasons show; the second and a text; the server keeps its index, the user sees it done and the profile closes.
        click(profile, R.id.view_more);
        BottomSelectDialog menu = fragment(profile, DetailFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(BottomSelectDialog.class::isInstance).map(BottomSelectDialog.class::cast).findFirst().get();
        clickText(menu.requireView(), "Report");
        idle();
        ReportDialog report = (ReportDialog) fragment(profile, DetailFragment.class).getChildFragmentManager().findFragmentByTag(ReportDialog.TAG);
        List<String> reasons = new ArrayList<>();
        for (int id : new int[]{R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4}) reasons.add(((TextView) report.requireView().findViewById(id)).getText().toString());
        assertEquals(List.of("Spam", "Nudity", "Harassment", "Other"), reasons);
        report.requireView().findViewById(R.id.ll2).performClick();
        ((EditText) report.requireView().findViewById(R.id.et)).setText("Rude in the call");
        report.requireView().findViewById(R.id.view_report).performClick();
        waitFor(profile::isFinishing);
        assertTrue(ShadowToast.showedToast("Done"));
        assertFalse(ShadowToast.showedToast("Report failed, please try again"));
        assertEquals(1, AppDriver.server.reports(UserCenter.getUserId()).get(0).getIntValue("reasonid"));
        assertEquals("Rude in the call", AppDriver.server.reports(UserCenter.getUserId()).get(0).getString("reason"));

        // A profile the server fails to give shows the reload view, not an empty page.
        AlioHostActivity.launch(home, AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle("999999"));
        Activity missing = launchNext();
        waitFor(() -> missing.findViewById(R.id.loadFailedText) != null);
    }

    @Test
    public void blockTwoAnchorsAndUnblockOneFromTheBlacklist() throws Exception {
        AlioHomeActivity home = signIn("discover4");
        // Ivy, Chloe and Bella write to the user.
        for (String uid : new String[]{"100010", "100005", "100006"}) {
            V2TIMManager.getInstance().receive(uid, V2TIMManager.getMessageManager().createTextMessage("Hi"));
        }
        View discover = discover(home);
        click(home, R.id.cl_current_region);
        RecyclerView regions = discover.findViewById(R.id.language_items).findViewById(R.id.recycle_view);
        regions.getChildAt(regions.getChildCount() - 1).performClick();
        Activity searchScreen = launchNext();

        // Block from the profile's menu: closing the confirmation blocks nobody; its Block button blocks and closes the profile.
        for (String name : new String[]{"Ivy", "Chloe"}) {
            Activity profile = profile(searchScreen, name);
            DetailFragment detail = fragment(profile, DetailFragment.class);
            for (int id : name.equals("Ivy") ? new int[]{R.id.close, R.id.tv_block} : new int[]{R.id.tv_block}) {
                click(profile, R.id.view_more);
                clickText(detail.getChildFragmentManager().findFragmentByTag("BottomSelectDialog").requireView(), "Block");
                idle();
                detail.getChildFragmentManager().findFragmentByTag("BlockConfirmDialog").requireView().findViewById(id).performClick();
                idle();
            }
            waitFor(profile::isFinishing);
            assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
        }
        // The server leaves them out of the search; the conversation list leaves them out too.
        search(searchScreen, "Ivy", 0);
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(bar.indexOfKey("CHAT")).performClick();
        idle();
        RecyclerView conversations = fragment(home, MessagesFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(ConversationListFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.LoadMoreReycleView);
        waitFor(() -> texts(conversations, R.id.user_name).contains("Bella"));
        assertEquals(List.of("Bella"), texts(conversations, R.id.user_name));

        // Dashboard, Settings, the blocked list: both; Ivy unblocked goes from the list and comes back in the search.
        bar.getChildAt(bar.indexOfKey("DASHBOARD")).performClick();
        idle();
        click(home, R.id.ll_setting);
        RecyclerView settings = settingsRows();
        child(settings, R.id.title, "Blocked list").performClick();
        RecyclerView blocked = fragment(launchNext(), BlacklistFragment.class).requireView().findViewById(R.id.LoadMoreReycleView);
        waitFor(() -> texts(blocked, R.id.tv_name).size() == 2);
        assertEquals(List.of("Ivy", "Chloe"), texts(blocked, R.id.tv_name));
        child(blocked, R.id.tv_name, "Ivy").findViewById(R.id.tv_unlock).performClick();
        waitFor(() -> texts(blocked, R.id.tv_name).equals(List.of("Chloe")));
        search(searchScreen, "Ivy", 1);
        search(searchScreen, "Chloe", 0);
    }

    /** The texts of the list's rows' views with the id, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The list's row whose view with the id shows the text. */
    private static View child(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
