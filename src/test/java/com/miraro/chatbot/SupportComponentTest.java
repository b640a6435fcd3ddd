/*
 * Drives the chatbot component through ChatbotSdk against a local BackendServer with its MQTT
 * broker. The first setUp of the run starts the server and broker, hands their addresses to the
 * component through system properties, initialises the SDK and waits for its connection. Every
 * test then gets a fresh host activity registered with ActivityTracker. Each test calls a
 * ChatbotSdk show method and opens the activity started from the host. It then polls with waitFor,
 * which idles the main looper, for answers that arrive on other threads.
 */
package com.miraro.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendelix.chat.stubs.backend.BackendServer;
import com.miraro.chatbot.lifecycle.ChatbotSdk;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.view.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The support component's jobs, as the app starts them through ChatbotSdk, against the backend
 * stand-in (HTTP and its broker with the support agent) on free local ports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportComponentTest {
    /** One support connection for the run, as the app keeps one. */
    private static BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Null only before the first test reaches here, so the server, broker and SDK start once
        // and later tests reuse that connection.
        if (server == null) {
            int mqttPort;
            try (ServerSocket s = new ServerSocket(0)) {
                mqttPort = s.getLocalPort();
            }
            server = BackendServer.start(0, new File("stubs/data"));
            server.startBroker(mqttPort, 3600);
            // Set before ChatbotSdk.init, so the component finds its HTTP and broker addresses
            // when it starts.
            System.setProperty("chatbot.http.url", "http://127.0.0.1:" + server.getPort() + "/");
            System.setProperty("chatbot.mqtt.host", "127.0.0.1");
            System.setProperty("chatbot.mqtt.port", String.valueOf(mqttPort));
            ChatbotSdk.setUserId("u1");
            ChatbotSdk.init(host, "key1", "support.example", "app1");
            // Waits, up to waitFor's 15 s, until connectionStatus is 4 or more before any test
            // goes on.
            waitFor(() -> MqttChatManager.connectionStatus >= 4);
        }
        // Set on every run because host is new each time; open() then reads the next intent
        // started from it.
        ActivityTracker.setCurrentActivity(host);
    }

    @Test
    public void faqListShowsTheSectionsOfTheServer() throws Exception {
        ChatbotSdk.showFAQs("u1", "");
        FAQActivity faq = open(FAQActivity.class);
        LinearLayout list = faq.findViewById(id(faq, "aihelp_ll_faq_list"));
        waitFor(() -> list.getChildCount() == 3);
        TextView first = list.getChildAt(0).findViewById(id(faq, "aihelp_faq_list_tv"));
        assertEquals("Account and sign-in", first.getText().toString());
        // A section opens its entries, an entry its answer.
        list.getChildAt(0).findViewById(id(faq, "aihelp_faq_list_rl")).performClick();
        // No wait here: the click leaves 2 rows at once, and tapping the second row opens the
        // answer.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(id(faq, "aihelp_faq_list_rl")).performClick();
        TextView answer = faq.findViewById(id(faq, "aihelp_tv_faq_answer"));
        assertTrue(answer.getText().toString().contains("sign in again with the same method"));
    }

    @Test
    public void aChatMessageGetsTheAgentsAnswer() throws Exception {
        ChatMainActivity chat = openChat();
        send(chat, "How do I change my nickname?");
        waitFor(() -> find(chat, ChatMqttHelper.KIND_AGENT, "Open Profile, tap Edit and type the new nickname, then save.") != null);
        // The player's message is marked answered by the agent's receipt.
        waitFor(() -> find(chat, ChatMqttHelper.KIND_SELF, "How do I change my nickname?").getStatus() == 3);
    }

    @Test
    public void anEvaluationIsSentAndAnswered() throws Exception {
        ChatMainActivity chat = openChat();
        send(chat, "Thanks, bye");
        waitFor(() -> card(chat) >= 0);
        ListView list = chat.listView;
        // The card's row is built through the adapter rather than read from the list's children,
        // so its button can be clicked whether or not the row is laid out.
        View view = list.getAdapter().getView(card(chat), null, list);
        view.findViewById(id(chat, "aihelp_rl_btn_evaluation")).performClick();
        ChatMessage sent = chat.getConversationDataList().get(card(chat));
        assertEquals(5, sent.getRating());
        // The click sets the rating on the entry at once; criticState reaches 2 only after the
        // server's reply, whose text is then on the entry.
        waitFor(() -> sent.getCriticState() == 2);
        assertEquals("Thank you for rating us 5 of 5.", sent.getCriticText());
    }

    private ChatMainActivity openChat() throws Exception {
        ChatbotSdk.showConversation("Demo_u1", "u1", "", "1", new HashMap<String, Object>());
        return open(ChatMainActivity.class);
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each ChatbotSdk show call needs exactly
        // one open; setup() then creates, starts and resumes the activity with it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void send(ChatMainActivity chat, String text) {
        ((EditText) chat.findViewById(id(chat, "aihelp_et_input"))).setText(text);
        chat.findViewById(id(chat, "aihelp_btn_send")).performClick();
    }

    /** The entry of this kind and text sent in this test (history entries carry no id). */
    private static ChatMessage find(ChatMainActivity chat, int kind, String text) {
        for (ChatMessage m : chat.getConversationDataList()) {
            if (m.getKind() == kind && text.equals(m.getText()) && m.getMsgId() != null) return m;
        }
        return null;
    }

    /**
     * Index of the first evaluation entry, or -1 while none has arrived; waitFor's card >= 0 check
     * relies on that.
     */
    private static int card(ChatMainActivity chat) {
        List<ChatMessage> list = chat.getConversationDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKind() == ChatMqttHelper.KIND_EVALUATION) return i;
        }
        return -1;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier gives 0 when no id has that name, which matches no view, so findViewById
        // then returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Runs the main looper until the condition holds (the component answers on other threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each round, so a met one returns at once; each round
        // idles the main looper, then sleeps 50 ms for the other threads.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
