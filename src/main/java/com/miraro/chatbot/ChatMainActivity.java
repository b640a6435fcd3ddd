/*
 * Most public methods are one-line forwards to the fragment, and several pairs reach the same
 * fragment method under two names. onCreate registers the screen with ActivityTracker and adds the
 * fragment at once. It then starts a login only when ChatMqttHelper builds parameters. onDestroy
 * clears the tracker entry only while the entry still points at this instance.
 */
package com.miraro.chatbot;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.message.sync.LoginRequest;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.timer.MessageTimeoutTask;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.PreferenceUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;
import java.util.Map;

/**
 * The support chat screen (ChatbotSdk opens it). It shows ChatMainFragment and hands the component's
 * calls on to it. The support connection is opened at init (ChatbotSdk); opening the screen logs the
 * player in again on it, and the reply brings the conversation so far (LoginRequest).
 */
public class ChatMainActivity extends FragmentActivity {
    /**
     * Taken from the fragment in onStart, and stays null until the first onStart.
     */
    public ListView listView;
    /** Set with a login reply while the chat is open: the player is served as a VIP. */
    public boolean needShowVip;
    private ChatMainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.setChatActivity(this);
        // PreferenceUtils is initialised before the fragment is created and before the login
        // request is built.
        PreferenceUtils.init(this);
        fragment = new ChatMainFragment();
        // commitNow runs the transaction before returning, so the fragment has been added before
        // the calls on it below.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        Map<String, Object> login = ChatMqttHelper.buildGameParams(true);
        // With no parameters there is no login request and no spinner; the screen opens as it is.
        if (login != null) {
            fragment.setShowProgressBarLoading();
            TaskScheduler.getInstance().startTask(new LoginRequest(login));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than in onCreate, once the fragment has gone through its start
        // along with the activity.
        listView = fragment.msgListView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps a newer chat screen that has registered itself from being cleared
        // when this older one is destroyed.
        if (ActivityTracker.getChatActivity() == this) {
            ActivityTracker.setChatActivity(null);
        }
    }

    public void showProgress() {
        fragment.setShowProgressBarLoading();
    }

    public void hideProgress() {
        fragment.setHideProgressBarLoading();
    }

    public ArrayList<ChatMessage> getMsgList() {
        return fragment.getConversationDataList();
    }

    public void setMsgList(ArrayList<ChatMessage> list) {
        // Replaces the fragment's conversation list; setConversationDataList does exactly the
        // same.
        fragment.setConversationDataList(list);
    }

    public ArrayList<ChatMessage> getConversationDataList() {
        return fragment.getConversationDataList();
    }

    public void setConversationDataList(ArrayList<ChatMessage> list) {
        fragment.setConversationDataList(list);
    }

    public void refreshConversationListView() {
        fragment.refresConversationListView();
    }

    public void refreshConversation() {
        fragment.showConversation();
    }

    public boolean isShowingConversation() {
        return fragment.getisShowConversation();
    }

    public void showConversationInList(String name, String icon, Map<String, String> map, int kind) {
        fragment.showConversationInList(name, icon, map, kind);
    }

    public void showMessage(String conversationId, String messageId, Map<String, String> map, int kind) {
        fragment.showMsgInList(conversationId, messageId, map, kind);
    }

    public void showMySelfConversationInList(String name, String icon, Map<String, String> map, int kind, int status,
                                             MessageTimeoutTask task) {
        fragment.showMySelfConversationInList(name, icon, map, kind, status, task);
    }

    public void refreshMsgListFromServer(Map<String, String> map, ArrayList<ChatMessage> tags) {
        fragment.refreshMsgListFromServr(map, tags);
    }

    /**
     * The same fragment call as refreshMsgListFromServer.
     */
    public void refreshMsgList(Map<String, String> map, ArrayList<ChatMessage> tags) {
        fragment.refreshMsgListFromServr(map, tags);
    }

    public void addClientMessage(Map<String, String> map) {
        fragment.refreshMsgListFromClient(map);
    }

    public void refreshVipView() {
        // needShowVip is copied into the fragment before the redraw, so the redraw reflects the
        // VIP state last set here.
        fragment.goShowVip = needShowVip;
        fragment.runRefreshConversationView();
    }

    public void updateEvaluation(String feedback, String storeReview) {
        fragment.setConversationEvaluation(feedback, storeReview);
    }

    public void updateFaqLike(String ticketId, String timeMillis, int isLike, String feedback) {
        fragment.setMsgCommentFlag(ticketId, timeMillis, isLike, feedback);
    }

    public void sendEvaluation(int rating, String suggestions, String text) {
        fragment.sendEvaluation(rating, suggestions, text);
    }

    public void setInputVisible(boolean visible) {
        fragment.setBottomArena(visible);
    }

    public void sendNetworkPing(String imgFlag, String host, String timeStamp, int type) {
        fragment.doSendConversationNetworkPingMsg(imgFlag, host, timeStamp, type);
    }
}
