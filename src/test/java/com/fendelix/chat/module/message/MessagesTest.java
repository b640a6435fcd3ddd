package com.fendelix.chat.module.message;

import static com.fendelix.chat.AppDriver.idle;
import static com.fendelix.chat.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioConversationActivity;
import com.fendelix.chat.activity.AlioHomeActivity;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment;
import com.fendelix.chat.module.chat.ConversationFragment;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.live.ui.BaseLiveFragment;
import com.fendelix.chat.module.home.view.BottomBar;
import com.fendelix.chat.module.message.conversations.ConversationListFragment;
import com.fendelix.chat.module.message.videohistory.VideoHistoryFragment;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Messages tab from the launcher (on a screen tall enough for every row): its conversation list, a chat opened from it with its gift panel, and the call history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MessagesTest {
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
    public void theListKeepsSupportFirstNamesItsRowsFromTheServerAndDeletes() throws Exception {
        AlioHomeActivity home = AppDriver.signIn("messages-list");
        // Two anchors (Luna and Sofia in stubs/data/anchors.json) and an id the server does not know write before the tab opens.
        receive("100002", "Hi from Luna");
        receive("100003", "Hello");
        receive("999999", "Who am I?");
        RecyclerView rows = list(home);
        // The fixed rows on top, as the list puts them: the (unpaid user's) native ad, then support.
        waitFor(() -> rows(rows).contains("999999"));
        assertEquals(List.of("other", "support"), rows(rows).subList(0, 2));
        assertTrue(rows(rows).containsAll(List.of("Luna", "Sofia")));
        // With watch-ad chances left, the CHAT tab's tap brings the reward-ad row, after support.
        waitFor(() -> rows(rows).subList(0, 3).equals(List.of("other", "support", "ad")));

        // A new conversation while the list shows: the newest first, after the fixed rows (by its id until the list reloads).
        receive("100004", "Hey");
        waitFor(() -> rows(rows).contains("100004"));
        assertEquals(List.of("other", "support", "ad", "100004"), rows(rows).subList(0, 4));

        // A long press offers the delete; the row goes.
        View luna = row(rows, "Luna");
        luna.performLongClick();
        idle();
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, TextView.class, home.getResources().getStringArray(R.array.array_conversation_long_click_items)[0]).performClick();
        waitFor(() -> !rows(rows).contains("Luna"));
        assertEquals(home.getString(R.string.notice_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("other", "support", "ad", "100004"), rows(rows).subList(0, 4));
    }

    @Test
    public void aGiftFromTheChatsPanelShowsAtOnceAndAShortBalanceOpensTheCoinStore() throws Exception {
        AlioHomeActivity home = AppDriver.signIn("messages-gift");
        receive("100002", "Send me a rose?");
        RecyclerView rows = list(home);
        waitFor(() -> row(rows, "Luna") != null);
        row(rows, "Luna").performClick();
        AlioConversationActivity chat = (AlioConversationActivity) AppDriver.launchNext();
        ChatLayout layout = AppDriver.fragment(chat, ConversationFragment.class).requireView().findViewById(R.id.chat_layout);
        find(layout, Button.class, "Gift").performClick();
        idle();
        // No coins yet (once the new user's balance is in): the Rose (10) opens the coin store.
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 0);
        prop(layout, "10").performClick();
        idle();
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag("CoinStoreFragment") instanceof BottomCoinStoreFragment);

        AppDriver.server.credit(UserCenter.getUserId(), 50);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 50);
        MessageLayout messages = layout.getMessageLayout();
        int before = messages.getAdapter().getItemCount();
        prop(layout, "30").performClick();
        // The Heart (30) is charged and listed in the open chat at once, and its animation plays.
        waitFor(() -> messages.getAdapter().getItemCount() == before + 1);
        assertEquals(131, messages.getAdapter().getItemViewType(before));
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 20);
        waitFor(() -> layout.getSVGAImageView().getVisibility() == View.VISIBLE || layout.getWebPView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCallHistoryListsTheCallsNewestFirstAndATapOpensTheAnchor() throws Exception {
        AlioHomeActivity home = AppDriver.signIn("messages-calls");
        AppDriver.server.credit(UserCenter.getUserId(), 600);
        UserCenter.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.getGemsBalance2() == 600);
        receive("100002", "Call me");
        receive("100003", "Call me too");
        receive("100001", "I am away");
        RecyclerView rows = list(home);
        // Luna and Sofia are called from their profiles (an avatar in the list) and hung up; Mia is offline, so no call.
        for (String name : List.of("Luna", "Sofia", "Mia")) {
            waitFor(() -> row(rows, name) != null);
            row(rows, name).findViewById(R.id.icon).performClick();
            View call = AppDriver.fragment(AppDriver.launchNext(), DetailFragment.class).requireView().findViewById(R.id.view_video_chat);
            waitFor(call::hasOnClickListeners);
            call.performClick();
            BaseLiveFragment live = AppDriver.fragment(AppDriver.launchNext(), BaseLiveFragment.class);
            if (name.equals("Mia")) {
                waitFor(() -> live.requireActivity().isFinishing());
                break;
            }
            waitFor(() -> Integer.valueOf(5).equals(LiveManager.getInstance().getCallState().getValue()));
            live.hangup();
            waitFor(() -> LiveManager.getInstance().getCallEndResult().getValue() != null);
            AppDriver.launchNext(); // the call's bill
            LiveManager.getInstance().getCallEndResult().setValue(null);
        }

        // The app opened again from the launcher: the Messages tab's second page.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity again;
        do again = AppDriver.launchNext(); while (!(again instanceof AlioHomeActivity));
        list((AlioHomeActivity) again);
        MessagesFragment messages = AppDriver.fragment(again, MessagesFragment.class);
        ((TabLayout) messages.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        Fragment history = null;
        for (Fragment f : messages.getChildFragmentManager().getFragments()) if (f instanceof VideoHistoryFragment) history = f;
        RecyclerView calls = history.requireView().findViewById(R.id.LoadMoreReycleView);
        waitFor(() -> find(calls, TextView.class, "Luna") != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < calls.getChildCount(); i++) {
            TextView name = calls.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null) names.add(String.valueOf(name.getText()));
        }
        assertEquals(List.of("Sofia", "Luna"), names);
        ((View) find(calls, TextView.class, "Sofia").getParent()).performClick();
        assertEquals("100003", AppDriver.fragment(AppDriver.launchNext(), DetailFragment.class).requireArguments().getString("uid"));
    }

    private static void receive(String from, String text) {
        V2TIMManager.getInstance().receive(from, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** Taps the bottom bar's CHAT tab; the Messages tab's conversation list. */
    private static RecyclerView list(AlioHomeActivity home) throws Exception {
        BottomBar bar = home.findViewById(R.id.bottom_bar);
        bar.getChildAt(bar.indexOfKey("CHAT")).performClick();
        idle();
        MessagesFragment messages = AppDriver.fragment(home, MessagesFragment.class);
        Fragment list = null;
        for (Fragment f : messages.getChildFragmentManager().getFragments()) if (f instanceof ConversationListFragment) list = f;
        assertNotNull(list);
        assertFalse(messages.isHidden());
        return list.requireView().findViewById(R.id.LoadMoreReycleView);
    }

    /** The rows in order: a conversation by the name it shows, the support and reward-ad rows by their words as "support" and "ad", others (the native ad, the list's footer) as "other". */
    private static List<String> rows(RecyclerView rows) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.user_name);
            String support = row.getContext().getString(R.string.aihelp_faq_contact), ad = row.getContext().getString(R.string.watch_ad_free_coins);
            shown.add(name != null ? String.valueOf(name.getText()) : find(row, TextView.class, support) != null ? "support"
                    : find(row, TextView.class, ad) != null ? "ad" : "other");
        }
        return shown;
    }

    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.user_name);
            if (shown != null && name.contentEquals(shown.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /** A gift in the panel, by the price it shows. */
    private static View prop(View panel, String price) {
        TextView coins = find(panel, TextView.class, price);
        assertNotNull("no gift at " + price, coins);
        return (View) coins.getParent();
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText()) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
