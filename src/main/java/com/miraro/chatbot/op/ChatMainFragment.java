/*
 * Keeps the chat's entries in one list, which the adapter renders and which server pushes, the
 * player's sends and replies change. Entries arrive as string maps through add(), which builds a
 * ChatMessage and posts both the append and a list refresh to the UI thread, in that order.
 * Replies such as a received evaluation or a FAQ like are applied by finding the newest entry of a
 * kind, optionally with a given msgId, and changing it in place. Outgoing text, ratings and likes
 * leave through ChatMessageSender or TaskScheduler and do not touch the list themselves. Views
 * exist only after onCreateView, so state that is set earlier, such as the loading bar, is
 * remembered and applied there.
 */
package com.miraro.chatbot.op;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.message.sync.EvaluateRequest;
import com.miraro.chatbot.message.sync.FaqLikeRequest;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.timer.MessageTimeoutTask;
import com.miraro.chatbot.utils.ChatMessageSender;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;
import com.miraro.chatbot.view.evaluation.EvaluationView;
import com.miraro.chatbot.view.evaluation.MiddleMessageView;
import com.miraro.chatbot.view.evaluation.RightMessageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The support conversation: the message list, the input row and the loading bar. Shown by
 * ChatMainActivity, which hands the component's calls on to it; embedded in another screen, it
 * registers itself with ActivityTracker. Entries are kept by kind (ChatMqttHelper.KIND_*); an
 * entry's msgId is the "timeStamp" of its message, the key replies and timeouts use.
 */
public class ChatMainFragment extends Fragment {
    /**
     * Null until onCreateView has run.
     */
    public ListView msgListView;
    /** Set with a login reply while the chat is open: the player is served as a VIP. */
    public boolean goShowVip;

    /**
     * The adapter reads this list directly, and getConversationDataList hands out this same
     * instance, so ChatMqttHelper's withdraw removes entries from it in place.
     */
    private final ArrayList<ChatMessage> conversation = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ProgressBar loading;
    private View bottomArea;
    private TextView vipLabel;
    /**
     * Set to true in onCreateView and showConversation(); nothing here sets it back to false.
     */
    private boolean showConversation;
    /**
     * Remembers the requested loading state so that onCreateView can apply it when setLoading ran
     * before the views existed.
     */
    private boolean loadingShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inside ChatMainActivity the activity forwards the calls itself, so only a fragment
        // hosted elsewhere registers with the tracker.
        if (!(getActivity() instanceof ChatMainActivity)) {
            ActivityTracker.setChatFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        View root = inflater.inflate(ResourceUtils.getLayoutId(activity, "aihelp_chat_main"), container, false);
        msgListView = root.findViewById(id("aihelp_lv_msg"));
        loading = root.findViewById(id("aihelp_pb_loading"));
        bottomArea = root.findViewById(id("aihelp_ll_bottom"));
        vipLabel = root.findViewById(id("aihelp_tv_vip"));
        final EditText input = root.findViewById(id("aihelp_et_input"));
        Button send = root.findViewById(id("aihelp_btn_send"));
        msgListView.setAdapter(adapter);
        // Applies a loading state that was requested before this view existed.
        loading.setVisibility(loadingShown ? View.VISIBLE : View.GONE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input that is left empty is ignored, and the field keeps its text.
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    input.setText("");
                    // The "0" takes the place that doSendConversationNetworkPingMsg fills with
                    // imgFlag; it matches the type add() gives an entry that has no imgFlag.
                    ChatMessageSender.sendMessage(requireActivity(), "0", text, null, null);
                }
            }
        });
        showConversation = true;
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tracker only if it still points here, so a newer fragment that registered
        // before this one was destroyed stays registered.
        if (ActivityTracker.getChatFragment() == this) {
            ActivityTracker.setChatFragment(null);
        }
    }

    /**
     * Looks up ids by name at runtime; requireActivity throws when the fragment is detached.
     */
    private int id(String name) {
        return ResourceUtils.getResourceId(requireActivity(), "id", name);
    }

    /**
     * Without an activity the action is silently skipped, so UI updates requested while the
     * fragment is detached do nothing.
     */
    private void onUi(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    // region list
    public ArrayList<ChatMessage> getConversationDataList() {
        return conversation;
    }

    public void setConversationDataList(ArrayList<ChatMessage> list) {
        // ChatMqttHelper's withdraw returns the same list it was given, which is this one;
        // clearing it before addAll would empty it, so the same instance is only refreshed.
        if (list != conversation) {
            conversation.clear();
            conversation.addAll(list);
        }
        refresConversationListView();
    }

    public void refresConversationListView() {
        onUi(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (msgListView != null) {
                    // Scrolls to the newest entry, which is the last one in the list.
                    msgListView.setSelection(adapter.getCount() - 1);
                }
            }
        });
    }

    public void runRefreshConversationView() {
        onUi(new Runnable() {
            @Override
            public void run() {
                if (vipLabel != null) {
                    // Shows the VIP label only while goShowVip is true, reading the flag at the
                    // moment the posted action runs.
                    vipLabel.setVisibility(goShowVip ? View.VISIBLE : View.GONE);
                }
            }
        });
        refresConversationListView();
    }

    public boolean getisShowConversation() {
        return showConversation;
    }

    public void showConversation() {
        showConversation = true;
        refresConversationListView();
    }

    /** Adds an entry from a message map: "msg", "timeStamp", "imgFlag", "msgStatus". */
    private ChatMessage add(Map<String, String> map, int kind, int status, MessageTimeoutTask task) {
        final ChatMessage m = new ChatMessage();
        m.setKind(kind);
        m.setText(map.get("msg"));
        m.setMsgId(map.get("timeStamp"));
        m.setMessageId(map.get("timeStamp"));
        m.setCreateTime(map.get("timeStamp"));
        m.setType(StringUtils.isEmpty(map.get("imgFlag")) ? "0" : map.get("imgFlag"));
        // An explicit "msgStatus" in the map wins over the status argument: {"msgStatus":"2"}
        // gives status 2 even when showMsgInList passes 1. A value that is not a number makes
        // parseInt throw.
        m.setStatus(map.containsKey("msgStatus") ? Integer.parseInt(map.get("msgStatus")) : status);
        m.setTag(map.get("commentStatus"));
        m.setStoreReviewText(map.get("storeReview"));
        m.setTimeoutTask(task);
        // Resets the shared EvaluationView state before a new evaluation card is added.
        if (kind == ChatMqttHelper.KIND_EVALUATION) {
            EvaluationView.resetState();
        }
        // The append and the refresh are posted in this order, so on the UI thread the list
        // already holds the entry when notifyDataSetChanged runs.
        onUi(new Runnable() {
            @Override
            public void run() {
                conversation.add(m);
            }
        });
        refresConversationListView();
        return m;
    }

    public void showConversationInList(String name, String icon, Map<String, String> map, int kind) {
        // Adds the entry with status 3, unless the map carries "msgStatus"; name and icon are not
        // used.
        add(map, kind, 3, null);
    }

    public void showMsgInList(String conversationId, String messageId, Map<String, String> map, int kind) {
        // Adds the entry with status 1, unless the map carries "msgStatus".
        add(map, kind, 1, null);
    }

    /** The player's own message, sending (status 1) until answered or timed out. */
    public void showMySelfConversationInList(String name, String icon, Map<String, String> map, int kind, int status,
                                             MessageTimeoutTask task) {
        add(map, kind, status, task);
        // Schedules the timeout only when both the task and its timer are non-null. It is
        // scheduled after add, so the entry already holds the task, and it fires 2 * 60 * 1000 =
        // 120000 ms later.
        if (task != null && task.getTimer() != null) {
            task.getTimer().schedule(task, 2 * 60 * 1000);
        }
    }

    public void refreshMsgListFromServr(Map<String, String> map, ArrayList<ChatMessage> tags) {
        add(map, ChatMqttHelper.KIND_AGENT, 3, null);
    }

    public void refreshMsgListFromClient(Map<String, String> map) {
        add(map, ChatMqttHelper.KIND_SELF, 3, null);
    }
    // endregion

    // region replies
    private ChatMessage find(int kind, String msgId) {
        // Walks the list from the end, so the newest match wins. A null msgId matches any entry of
        // the kind, and the method returns null when nothing matches.
        for (int i = conversation.size() - 1; i >= 0; i--) {
            ChatMessage m = conversation.get(i);
            if (m.getKind() == kind && (msgId == null || msgId.equals(m.getMsgId()))) {
                return m;
            }
        }
        return null;
    }

    /** The evaluation was received: the card shows the service's answer ("fb") and store prompt ("rateStore"). */
    public void setConversationEvaluation(String feedback, String storeReview) {
        // Applies the result to the newest evaluation card; if there is none, the list is only
        // refreshed.
        ChatMessage card = find(ChatMqttHelper.KIND_EVALUATION, null);
        if (card != null) {
            card.setCriticText(feedback);
            card.setCriticFlag(1);
            card.setCriticState(2);
            // An empty storeReview keeps the text that the card got from its push.
            if (!StringUtils.isEmpty(storeReview)) {
                card.setStoreReviewText(storeReview);
            }
        }
        refresConversationListView();
    }

    /** The FAQ answer sent at timeMillis was liked (1) or not (2). */
    public void setMsgCommentFlag(String ticketId, String timeMillis, int isLike, String feedback) {
        // Matches the agent entry whose msgId equals timeMillis, which is the id that the like
        // buttons send.
        ChatMessage answer = find(ChatMqttHelper.KIND_AGENT, timeMillis);
        if (answer != null) {
            answer.setTicketId(ticketId);
            // Sets the tag to isLike + 1: a like (1) gives "2" and a dislike (2) gives "3".
            // Neither is "1", so agentView hides the like and unlike buttons once the reply
            // arrives.
            answer.setTag(String.valueOf(isLike + 1));
            answer.setCriticText(feedback);
        }
        refresConversationListView();
    }

    /**
     * createTime is ignored; the method only redraws the list.
     */
    public void setRefreshFeedbackView(String createTime) {
        refresConversationListView();
    }

    /** Sends the rating, with the chosen suggestion chips (a JSON object) and the player's words. */
    public void sendEvaluation(int rating, String suggestions, String text) {
        // Each value that is a JSON object contributes its "id"; any other value contributes its
        // key. For example {"a":{"id":4},"5":true} gives [4,"5"]. Empty input parses as "{}" and
        // gives an empty array.
        JSONArray chosen = new JSONArray();
        try {
            JSONObject json = new JSONObject(StringUtils.isEmpty(suggestions) ? "{}" : suggestions);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = json.opt(key);
                chosen.put(item instanceof JSONObject ? ((JSONObject) item).opt("id") : key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskScheduler.getInstance().startTask(new EvaluateRequest(rating, chosen, text));
    }
    // endregion

    // region bars
    public void setBottomArena(final boolean visible) {
        onUi(new Runnable() {
            @Override
            public void run() {
                // bottomArea is assigned in onCreateView, so this expects the view to exist
                // already.
                bottomArea.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setLoading(final boolean visible) {
        // Stored before the UI post, so a call made before onCreateView still takes effect once
        // the view is built.
        loadingShown = visible;
        onUi(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void setShowProgressBarLoading() {
        setLoading(true);
    }

    public void setHideProgressBarLoading() {
        setLoading(false);
    }

    /** The player agreed to a network check of host: it goes to the service as the player's message. */
    public void doSendConversationNetworkPingMsg(String imgFlag, String host, String timeStamp, int type) {
        // Type 1 sends "traceroute <host>" and any other type sends "ping <host>"; for example,
        // host example.com with type 2 sends "ping example.com".
        ChatMessageSender.sendMessage(requireActivity(), imgFlag, (type == 1 ? "traceroute " : "ping ") + host, timeStamp, null);
    }
    // endregion

    /** One view an entry: the player's bubble, the agent's, a notice, or the evaluation card. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversation.size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when entries are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Activity activity = requireActivity();
            ChatMessage m = conversation.get(position);
            // Any kind not listed here, KIND_AGENT included, gets the agent bubble.
            switch (m.getKind()) {
                case ChatMqttHelper.KIND_SELF:
                    return new RightMessageView(activity, m).getView();
                case ChatMqttHelper.KIND_NOTICE:
                    return new MiddleMessageView(activity, m).getView();
                case ChatMqttHelper.KIND_EVALUATION:
                    return new EvaluationView(activity, m).getView();
                default:
                    return agentView(activity, m, parent);
            }
        }

        /** The agent's bubble; a FAQ answer ("commentStatus" 1, sent at a known time) can be liked or not. */
        private View agentView(Activity activity, final ChatMessage m, ViewGroup parent) {
            View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "aihelp_msg_left"), parent, false);
            ((TextView) view.findViewById(id("aihelp_msg_left_content"))).setText(m.getText());
            View like = view.findViewById(id("aihelp_tv_like"));
            View unlike = view.findViewById(id("aihelp_tv_unlike"));
            // The buttons show only for a tag of "1" with a non-empty msgId. Once
            // setMsgCommentFlag sets the tag to "2" or "3", they are hidden on the next redraw.
            int visible = "1".equals(m.getTag()) && !StringUtils.isEmpty(m.getMsgId()) ? View.VISIBLE : View.GONE;
            like.setVisibility(visible);
            unlike.setVisibility(visible);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" means liked; the request carries the entry's msgId, the same value
                    // setMsgCommentFlag looks up by timeMillis.
                    TaskScheduler.getInstance().startTask(new FaqLikeRequest("1", m.getMsgId()));
                }
            });
            unlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "2" means not liked, sent with the same msgId as a like.
                    TaskScheduler.getInstance().startTask(new FaqLikeRequest("2", m.getMsgId()));
                }
            });
            return view;
        }
    }
}
