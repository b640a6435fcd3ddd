package com.fendelix.chat.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelix.chat.AppDriver;
import com.fendelix.chat.activity.AlioConversationActivity;
import com.fendelix.chat.app.event.UnreadCountManager;
import com.fendelix.chat.app.sdks.IMManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.local.db.BlockUser;
import com.fendelix.chat.data.local.db.UserDatabase;
import com.fendelix.chat.module.message.conversations.ConversationItem;
import com.fendelix.chat.module.message.conversations.ConversationListFragment;
import com.fendelix.chat.stubs.backend.BackendServer;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.network.ApiClient;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chat with an anchor through the app as it starts, with the backend stand-in as server and IM server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /** One server for the class, so that each test signs in a new user. */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // Gift animations download through FileDownloader's service, which Android would bind.
        AppDriver.host();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        // As the login screen does once the backend has authenticated the user.
        UserCenter.Companion.getInstance().setLoginUser(ApiClient.getRetrofit().create(AccountApi.class)
                .authenticate("chat-" + System.nanoTime(), "t", "Me", null, null, null, null, null, "google").blockingFirst().getData());
        waitFor(IMManager::isLoggedIn);
    }

    @After
    public void stop() {
        // The app's state outlives a test here: the user signs out as the app does, and the replies on their way come in
        // before the next test (a request sent signed out, as the fake calls' list after the gift test, is answered 101,
        // and its logout once came during the next test).
        AppDriver.signOut();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    @Test
    public void aMessageSentInAConversationShowsThereAndInTheListWithItsUnreadCount() {
        ActivityController<AlioConversationActivity> chat = Robolectric.buildActivity(AlioConversationActivity.class,
                new Intent().setData(AlioConversationActivity.buildUri("100002", "Anna", null))).setup();
        ChatLayout layout = find(chat.get().getWindow().getDecorView(), ChatLayout.class);
        find(layout, EditText.class).setText("Hello");
        find(layout, Button.class).performClick();
        MessageLayout messages = layout.getMessageLayout();
        // The anchor answers through the IM server, into the open conversation.
        waitFor(() -> {
            int texts = 0;
            for (int i = 0; i < messages.getAdapter().getItemCount(); i++) if (messages.getAdapter().getItemViewType(i) == 0) texts++;
            return texts == 2;
        });
        chat.pause().stop().destroy();

        // The Messages tab's list: the support row, then the conversation with the unread reply.
        androidx.appcompat.app.AppCompatActivity home = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ConversationListFragment.Companion.newInstance()).commitNow();
        // The list view is built once the first page has loaded; beside the support and ad rows, the conversation shows its unread reply.
        int unread = home.getResources().getIdentifier("un_read_count", "id", home.getPackageName());
        waitFor(() -> {
            RecyclerView rows = find(home.getWindow().getDecorView(), RecyclerView.class);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                TextView count = rows.getChildAt(i).findViewById(unread);
                if (count != null && count.isShown() && "1".contentEquals(count.getText())) return true;
            }
            return false;
        });
        assertEquals(1, UnreadCountManager.getInstance().getTotalCount());
    }

    @Test
    public void anAskGiftCardSendsTheGiftOnlyWhenTheGemsSuffice() {
        UserCenter.Companion.getInstance().fetchMainInfo(null);
        waitFor(() -> !ChatUtils.getAllProps().isEmpty());
        AlioConversationActivity chat = Robolectric.buildActivity(AlioConversationActivity.class,
                new Intent().setData(AlioConversationActivity.buildUri("100002", "Anna", null))).setup().get();
        custom("ask_gift", "{\"giftID\":\"1\",\"requesterID\":\"100002\",\"giftName\":\"Rose\"}");
        int send = chat.getResources().getIdentifier("mLlSend", "id", chat.getPackageName());
        waitFor(() -> chat.findViewById(send) != null);
        androidx.fragment.app.Fragment conversation = chat.getSupportFragmentManager().getFragments().get(0);
        // No gems yet: the coin store opens instead.
        chat.findViewById(send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(conversation.getChildFragmentManager().findFragmentByTag("CoinStore") != null);
        ApiClient.getRetrofit().create(AccountApi.class).postWatchAd().blockingFirst();
        UserCenter.Companion.getInstance().fetchMainInfo(null);
        waitFor(() -> UserStatus.INSTANCE.hasEnoughGems(10));
        chat.findViewById(send).performClick();
        waitFor(() -> conversations(() -> { }).get(0).getSummary().equals("[Gift]"));
    }

    /** After the second reply the anchor sends its ask-recharge card with its SKU's gems and, the store having none here, the card's price. */
    @Test
    public void anAskRechargeCardComesAfterTheSecondReply() {
        ActivityController<AlioConversationActivity> chat = Robolectric.buildActivity(AlioConversationActivity.class,
                new Intent().setData(AlioConversationActivity.buildUri("100002", "Anna", null))).setup();
        ChatLayout layout = find(chat.get().getWindow().getDecorView(), ChatLayout.class);
        for (String text : new String[]{"Hello", "How are you?"}) {
            find(layout, EditText.class).setText(text);
            find(layout, Button.class).performClick();
        }
        int gems = chat.get().getResources().getIdentifier("tvGemsCount", "id", chat.get().getPackageName());
        waitFor(() -> chat.get().findViewById(gems) != null);
        assertEquals("600", ((TextView) chat.get().findViewById(gems)).getText().toString());
        int price = chat.get().getResources().getIdentifier("tvPrice", "id", chat.get().getPackageName());
        assertEquals("$4.99", ((TextView) chat.get().findViewById(price)).getText().toString());
        chat.pause().stop().destroy();
    }

    @Test
    public void handleMessageTakesTheSimulatedCallAndPassesTheRestOn() {
        assertTrue(IMManager.INSTANCE.handleMessage(custom("video_virtual", "{\"videoUrl\":\"http://127.0.0.1/v.avi\",\"mute\":0}")));
        for (String[] kind : new String[][]{{"ask_gift", "{\"giftName\":\"Rose\"}"}, {"ask_recharge", "{\"productId\":\"coins_100\"}"}}) {
            IMManager.INSTANCE.getMessageEvent().setValue(null);
            assertFalse(IMManager.INSTANCE.handleMessage(custom(kind[0], kind[1])));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(kind[0].equals("ask_gift") ? 135 : 136, IMManager.INSTANCE.getMessageEvent().getValue().getMsgType());
        }
        IMManager.INSTANCE.getMessageEvent().setValue(null);
        assertFalse(IMManager.INSTANCE.handleMessage(custom("unknown", "{}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(IMManager.INSTANCE.getMessageEvent().getValue());
    }

    @Test
    public void blockedUsersAreLeftOutOfTheConversationList() {
        V2TIMManager.getInstance().receive("100003", V2TIMManager.getMessageManager().createTextMessage("hi"));
        V2TIMManager.getInstance().receive("100004", V2TIMManager.getMessageManager().createTextMessage("hi"));
        List<ConversationItem> list = conversations(() -> UserDatabase.Companion.getInstance().createBlockUserDao()
                .insertBlockUser(new BlockUser("100003", false)).blockingAwait());
        assertEquals(1, list.size());
        assertEquals("100004", list.get(0).getUserId());
    }

    private static V2TIMMessage custom(String description, String json) {
        V2TIMMessage m = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(), description, null);
        V2TIMManager.getInstance().receive("100002", m);
        return m;
    }

    /** The conversation list as its loading thread fetches it, after first (on that thread). */
    private static List<ConversationItem> conversations(Runnable first) {
        List<ConversationItem> list = new ArrayList<>();
        Thread loader = new Thread(() -> {
            first.run();
            IMManager.INSTANCE.fetchConversations(0, items -> {
                if (items != null) list.addAll(items);
                return kotlin.Unit.INSTANCE;
            }, null);
        });
        loader.start();
        waitFor(() -> !loader.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Runs the main looper, its clock moving 100 ms a turn (the app's delayed steps come as on a device), for up to 300 turns. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
