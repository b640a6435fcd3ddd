package com.fendelix.chat.app.sdks;

import android.app.Activity;

import com.fendelix.chat.app.event.UnreadCountManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.data.model.other.SdkConfig;
import com.fendelix.chat.util.log.LogHelper;
import com.miraro.chatbot.lifecycle.ChatbotSdk;

import java.util.HashMap;

import org.json.JSONObject;

public class AiHelpSdk {

    /**
     * Created on the first getInstance call.
     */
    private static AiHelpSdk instance;
    private boolean initialized;

    public static AiHelpSdk getInstance() {
        if (instance == null) {
            synchronized (AiHelpSdk.class) {
                if (instance == null) {
                    instance = new AiHelpSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Tags sent by openSupportChat and openFaqWithTags: Vip, VipLevel, Paid and Balance, taken from the
     * current account.
     */
    private HashMap<String, Object> buildUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        UserAccount account = UserCenter.getInstance().getAccountOrDefault();
        int vipGrade = account.getGrade();
        boolean isVip = account.isVip();
        boolean isPaid = account.isPaid();
        long balance = account.getGemsBalance();
        hashMap.put("Vip", isVip);
        hashMap.put("VipLevel", vipGrade);
        hashMap.put("Paid", isPaid);
        hashMap.put("Balance", balance);
        return hashMap;
    }

    public void openFaqWithTags() {
        HashMap<String, Object> hashMap = buildUserInfo();
        hashMap.put("showContactButtonFlag", 1);
        hashMap.put("showConversationFlag", 1);
        ChatbotSdk.setUserName(UserCenter.getCurrentLoginUser().getUserName());
        ChatbotSdk.setUserId(UserCenter.getUserId());
        ChatbotSdk.showFAQsWithTags(hashMap);
    }

    /**
     * The user name is sent with a "Demo_" prefix. openFaqWithTags passes it without the prefix.
     */
    public void openSupportChat() {
        HashMap<String, Object> hashMap = buildUserInfo();
        ChatbotSdk.showConversation("Demo_" + UserCenter.getCurrentLoginUser().getUserName(), UserCenter.getUserId(), "", "1", hashMap);
    }

    public void init(Activity context, final String openId, String uniqueId, final ValueCallback callback) {
        // Later calls only report true. initialized becomes true solely in the onInitialized
        // callback, so calls made before it fires run the full setup again.
        if (initialized) {
            if (callback != null) {
                callback.onValue(true);
            }
            return;
        }
        ChatbotSdk.setUserId(openId);
        ChatbotSdk.setUserName(uniqueId);
        //初始化Ai消息监听，获取Ai未读数量
        ChatbotSdk.setOnMessageListener(new ChatbotSdk.OnMessageListener() {

            @Override
            public void onMessage(String s) {
                try {
                    LogHelper.debug("AiHelpTag", "receive new ai message");
                    JSONObject json = new JSONObject(s);
                    JSONObject object = json.optJSONObject("data");
                    // A message without a data object leaves the count as it is. A missing
                    // cs_message_count sets it to 0.
                    if (object == null) {
                        return;
                    }
                    int count = object.optInt("cs_message_count", 0);
                    // This sets the chat counter, which posts UnreadChangedEvent.
                    UnreadCountManager.getInstance().setChatCount(count);
                } catch (Exception ignore) {
                }
            }
        });
        SdkConfig sdkConfig = UserCenter.getInstance().getMainInfoOrDefault().getSdkConfig();
        // Both branches register the same callback before calling ChatbotSdk.init. They differ only in where the
        // three init arguments come from.
        if (sdkConfig == null || sdkConfig.aiHelpConfig == null) {
            //初始化完成
            ChatbotSdk.setOnInitializedListener(new ChatbotSdk.OnInitializedListener() {

                @Override
                public void onInitialized() {
                    initialized = true;
                    if (callback != null) {
                        callback.onValue(true);
                    }
                }
            });
            ChatbotSdk.init(context, "YOUR_AIHELP_APP_KEY", "demoapp@aihelp.example", "YOUR_AIHELP_APP_ID");
            ChatbotSdk.setPushUid(openId);
        } else {
            //初始化完成
            ChatbotSdk.setOnInitializedListener(new ChatbotSdk.OnInitializedListener() {

                @Override
                public void onInitialized() {
                    initialized = true;
                    if (callback != null) {
                        callback.onValue(true);
                    }
                }
            });
            ChatbotSdk.init(context, sdkConfig.aiHelpConfig.appKey, sdkConfig.aiHelpConfig.domain, sdkConfig.aiHelpConfig.appId);
            ChatbotSdk.setPushUid(openId);
        }

    }

    public void openHelpCenter() {
        ChatbotSdk.showFAQs(UserCenter.getUserId(), "");
    }
}
