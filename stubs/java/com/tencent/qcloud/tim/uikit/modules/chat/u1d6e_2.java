// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The chat manager: the conversation now open (䆙) and the provider of its items (ᢄ, null when none is open). */
public class u1d6e_2 {
    /** The items of the open conversation, oldest first; ᵮ adds one and tells the list. */
    public static class Provider {
        final List<MessageInfo> items = new ArrayList<>();
        Runnable onChanged;

        public void ᵮ(MessageInfo info) {
            items.add(info);
            if (onChanged != null) onChanged.run();
        }
    }

    private static final u1d6e_2 INSTANCE = new u1d6e_2();

    public Provider ᢄ;
    private ChatInfo chatInfo;

    public static u1d6e_2 ᰕ() { return INSTANCE; }

    public ChatInfo 䆙() { return chatInfo; }

    void open(ChatInfo info, Provider provider) {
        chatInfo = info;
        ᢄ = provider;
    }

    void close() {
        chatInfo = null;
        ᢄ = null;
    }
}
