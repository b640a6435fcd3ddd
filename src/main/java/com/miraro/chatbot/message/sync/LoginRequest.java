/*
 * Handles the reply to the "login" request. A re_type of 2 records the sync time and refreshes the
 * conversation. Type 1, the default, records the sync time into lastTimeStamp, may replay the
 * history in "msgs", and then may show the VIP view. Replay walks each message: it posts the
 * user's question, then for a non-empty bot "msg" it fills the instance fields through the parse
 * methods, pushes them as a map and resets them. Those fields form a per-message buffer, so the
 * order parse, then push, then reset is what keeps one message's values out of the next.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.message.ChatLoadState;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 登陆消息同步
 */
public class LoginRequest extends BaseRequest {
    /**
     * This field and the ones below are scratch state for the bot message being built. They are
     * filled by the parse methods, read by pushMessageToUi and cleared by resetFields after each
     * push.
     */
    private String isSimilarMatch;
    private String msg;
    /**
     * "0" by default; parseCommentStatus may change it to "1", "2" or "3".
     */
    private String commentStatus;
    private String urlTitle;
    private String urlContent;
    private String url2Title;
    private String url2Type;
    private String url2Id;
    private String url2Content;
    private String actionStr;
    private String replyStr;
    /**
     * Set only on the re_type 1 path, from recordSyncTime, and saved as text by showVipIfNeeded.
     */
    private long lastTimeStamp;
    private String template;
    /**
     * A boxed Long so that parseMsgFields can detect a missing timeMillis as null.
     */
    private Long timeStamp;

    public LoginRequest(Map<String, Object> params) {
        super();
        commentStatus = "0";
        isSimilarMatch = "";
        // The caller's map object is stored as it is, so later changes the caller makes to it show
        // up in the request.
        this.params = params;
        type = "login";
    }

    /**
     * msg and timeStamp are overwritten for every message, and a missing timeMillis falls back to
     * the current clock. The url fields change only when a "url" object exists, so otherwise they
     * keep "" after a reset, or null for the first message.
     */
    private void parseMsgFields(JsonWrapper respData) {
        msg = respData.getString("msg");
        timeStamp = respData.getLong("timeMillis");
        if (timeStamp == null) {
            timeStamp = System.currentTimeMillis();
        }
        JsonWrapper obj = respData.getObject("url");
        if (obj != null) {
            urlTitle = obj.getString("title");
            urlContent = obj.getString("content");
        }
        if (respData.hasKey("template")) {
            template = respData.getString("template");
        }
    }

    /**
     * A missing key leaves the previous value, which is "" after a reset.
     */
    private void parseSimilarMatch(JsonWrapper respData) {
        if (respData.hasKey("isSimilarMatch")) {
            isSimilarMatch = respData.getString("isSimilarMatch");
        }
    }

    /**
     * 再生会话同步入口
     */
    private void handleConversationResponse(
            ChatMainActivity currentActivity,
            ChatMainFragment currentFragment,
            JsonWrapper respData) {
        // Called here with false; the initial-login path passes true and keeps the returned value
        // as lastTimeStamp.
        IncomingMessageHandler.getInstance().recordSyncTime(respData, false);
        if (currentActivity != null) {
            currentActivity.refreshConversation();
        }
        if (currentFragment != null) {
            currentFragment.showConversation();
        }
    }

    /**
     * VIP标志
     */
    private void showVipIfNeeded(
            ChatMainActivity currentActivity,
            ChatMainFragment currentFragment) {
        // Nothing happens unless the manager reports visible. The flags on both screens are set
        // before either refresh call, so each refresh already sees them.
        if (ElvaManager.getInstance().getVisible()) {
            ChatSettings.getInstance().updateChatTimeStamp(Long.toString(lastTimeStamp));
            if (currentActivity != null) {
                currentActivity.needShowVip = true;
            }
            if (currentFragment != null) {
                currentFragment.goShowVip = true;
            }
            if (currentActivity != null) {
                currentActivity.refreshVipView();
            }
            if (currentFragment != null) {
                currentFragment.runRefreshConversationView();
            }
        }
    }

    /**
     * Joins the "action" and the "reply" of each non-null entry, each followed by "|". Two actions
     * a and b with replies x and y give "a|b|" and "x|y|"; a missing list gives "". Null entries
     * are skipped in both strings, which keeps them aligned.
     */
    private void collectActions(JsonWrapper message, int index) {
        StringBuilder actionBuilder = new StringBuilder();
        StringBuilder replyBuilder = new StringBuilder();
        List<JsonWrapper> actions = message.getObjectList("actions");
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                JsonWrapper object = actions.get(i);
                if (object != null) {
                    actionBuilder.append(object.getString("action"));
                    actionBuilder.append("|");
                    replyBuilder.append(object.getString("reply"));
                    replyBuilder.append("|");
                }
            }
        }
        actionStr = actionBuilder.toString();
        replyStr = replyBuilder.toString();
    }

    /**
     * timeStamp becomes 0L and every string field becomes "". lastTimeStamp is left alone because
     * it belongs to the whole response rather than to one message.
     */
    private void resetFields() {
        isSimilarMatch = "";
        timeStamp = 0L;
        commentStatus = "0";
        urlTitle = "";
        urlContent = "";

        msg = "";
        //url2 fields reset
        url2Title = "";
        url2Content = "";
        url2Type = "";
        url2Id = "";

        //actions fields reset
        actionStr = "";
        replyStr = "";

        template = "";
    }

    /**
     * 初始登陆时同步
     */
    private void handleMessages(
            JsonWrapper respData,
            ChatMainActivity currentActivity,
            ChatMainFragment currentFragment) {
        // When device info is not enabled and the raw "msgs" text is non-empty, that text is
        // cached through ChatMqttHelper. The caller has already checked that "msgs" exists.
        boolean connected = ElvaManager.getInstance().getDeviceInfo().isEnabled();
        String msgs = respData.getString("msgs");
        if (!connected && msgs.length() > 0) {
            ChatMqttHelper.setCachedValue(msgs);
        }
        List<JsonWrapper> messages = respData.getObjectList("msgs");
        // Null entries are skipped. A question is posted even when the same entry carries no bot
        // reply.
        for (int i = 0; i < messages.size(); i++) {
            JsonWrapper message = messages.get(i);
            if (message != null) {
                showQuestion(currentActivity, currentFragment, message);
                // Only a non-empty bot msg produces a bot message. Every parse step must run
                // before pushMessageToUi, because the push reads the fields and then clears them.
                if (message.hasKey("msg")) {
                    if (!message.getString("msg").equals("")) {
                        parseSimilarMatch(message);
                        parseCommentStatus(message);
                        parseMsgFields(message);
                        parseUrl2(message);
                        collectActions(message, i);
                        //将得到的数据push to ui，以及初始化存储机器人回复message的变量
                        pushMessageToUi(currentActivity, currentFragment);
                    }
                }
            }
        }
    }

    private void pushMessageToUi(ChatMainActivity currentActivity, ChatMainFragment currentFragment) {
        // Once this is true, an incremental sync skips replay in handleResponse.
        ChatLoadState.messagesLoaded = true;
        Map<String, String> botMessage = new HashMap<>();
        botMessage.put("timeStamp", Long.toString(timeStamp));
        botMessage.put("msg", msg);
        botMessage.put("commentStatus", commentStatus);
        botMessage.put("template", template);
        botMessage.put("urlTitle", urlTitle);
        botMessage.put("urlContent", urlContent);
        botMessage.put("url2Title", url2Title);
        botMessage.put("url2Content", url2Content);
        botMessage.put("url2Type", url2Type);
        botMessage.put("url2Id", url2Id);
        botMessage.put("actionStr", actionStr);
        botMessage.put("replyStr", replyStr);
        botMessage.put("isSimilarMatch", isSimilarMatch);
        if (currentActivity != null) {
            currentActivity.refreshMsgList(botMessage, null);
        }
        if (currentFragment != null) {
            currentFragment.refreshMsgListFromServr(botMessage, null);
        }
        //reset message fields
        resetFields();
    }

    /**
     * For type "faq": an isLike of "1" gives "2", "2" gives "3", and any other value or a missing
     * isLike gives "1". Any other type gives "0". When "alicekm" or its "type" is absent, the
     * current value stays as it is, which is "0" after a reset.
     */
    private void parseCommentStatus(JsonWrapper respData) {
        if (respData.hasKey("alicekm")) {
            JsonWrapper objs = respData.getObject("alicekm");
            if (objs.hasKey("type")) {
                if (objs.getString("type").equals("faq")) {
                    if (objs.hasKey("isLike")) {
                        String value = objs.getString("isLike");
                        switch (value) {
                            case "1":
                                commentStatus = "2";
                                break;
                            case "2":
                                commentStatus = "3";
                                break;
                            default:
                                commentStatus = "1";
                                break;
                        }
                    } else {
                        commentStatus = "1";
                    }
                } else {
                    commentStatus = "0";
                }
            }
        }
    }

    private void showQuestion(
            ChatMainActivity currentActivity,
            ChatMainFragment currentFragment,
            JsonWrapper message) {
        // Only a non-empty question is posted as a client message. Any imgFlag key, whatever its
        // value, is recorded as "1".
        if (message.hasKey("question")) {
            if (!message.getString("question").equals("")) {
                String question = message.getString("question");
                Map<String, String> clientMessage = new HashMap<>();
                clientMessage.put("msg", question);
                if (message.hasKey("imgFlag")) {
                    clientMessage.put("imgFlag", "1");
                }
                if (currentActivity != null) {
                    currentActivity.addClientMessage(clientMessage);
                }
                if (currentFragment != null) {
                    currentFragment.refreshMsgListFromClient(clientMessage);
                }
            }
        }
    }

    private void parseUrl2(JsonWrapper message) {
        //extract a second link from servers reply
        JsonWrapper obj2 = message.getObject("url2");
        // All four url2 fields change together, and only when a "url2" object exists.
        if (obj2 != null) {
            url2Title = obj2.getString("title");
            url2Content = obj2.getString("content");
            url2Type = obj2.getString("type");
            url2Id = obj2.getString("id");
        }
    }

    @Override
    public void handleResponse(JsonWrapper response) {
        // 登陆会话响应要区分类型: 初始登陆为1, 再生为2
        int type = 1;
        // A missing re_type keeps type 1. Values other than 1 and 2 do nothing in the switch but
        // still reach setActive(false).
        if (response.getInt("re_type") != null) {
            type = response.getInt("re_type");
        }
        final ChatMainActivity currentActivity = ActivityTracker.getChatActivity();
        final ChatMainFragment currentFragment = ActivityTracker.getCurrentFragment();
        switch (type) {
            case 2:
                handleConversationResponse(currentActivity, currentFragment, response);
                break;
            case 1:
                lastTimeStamp = IncomingMessageHandler.getInstance().recordSyncTime(response, true);
                // Without incremental sync, history is replayed whenever "msgs" exists and MQTT is
                // not connected. With incremental sync, replay also requires that no message has
                // been pushed yet.
                if (!ChatLoadState.incrementalSync) {
                    if (response.hasKey("msgs") && !ChatMqttHelper.isConnected()) {
                        handleMessages(response, currentActivity, currentFragment);
                    }
                } else {
                    if (response.hasKey("msgs")
                            && !ChatMqttHelper.isConnected()
                            && !ChatLoadState.messagesLoaded) {
                        handleMessages(response, currentActivity, currentFragment);
                    }
                }
                // This runs even when replay was skipped, and it uses the lastTimeStamp recorded
                // just above.
                showVipIfNeeded(currentActivity, currentFragment);
                break;
            default:
                break;
        }
        // Reached after every re_type, including unknown ones.
        ElvaManager.getInstance().setActive(false);
    }

}
