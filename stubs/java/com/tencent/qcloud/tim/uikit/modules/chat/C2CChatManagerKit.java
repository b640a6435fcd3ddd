// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The chat manager: the conversation now open (getCurrentChatInfo) and the provider of its items (mCurrentProvider, null when none is open). */
public class C2CChatManagerKit {
    /** The items of the open conversation, oldest first; addMessageInfo adds one and tells the list. */
    public static class Provider {
        final List<MessageInfo> items = new ArrayList<>();
        Runnable onChanged;

        public void addMessageInfo(MessageInfo info) {
            items.add(info);
            if (onChanged != null) onChanged.run();
        }
    }

    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    public Provider mCurrentProvider;
    private ChatInfo chatInfo;

    public static C2CChatManagerKit getInstance() { return INSTANCE; }

    public ChatInfo getCurrentChatInfo() { return chatInfo; }

    void open(ChatInfo info, Provider provider) {
        chatInfo = info;
        mCurrentProvider = provider;
    }

    void close() {
        chatInfo = null;
        mCurrentProvider = null;
    }
}
