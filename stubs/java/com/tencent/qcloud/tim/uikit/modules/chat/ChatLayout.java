// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/**
 * A conversation screen: the chat's name at its top, its messages, a box to type in, a send button and a gift button, and the views gift animations play in.
 * setChatInfo opens the conversation (its history, then each new message from the peer); exitChat closes it. The gift button
 * shows and hides the kit's gift panel (GiftsFragment) for the peer, under the input row, in the hosting fragment.
 */
public class ChatLayout extends FrameLayout {
    private final TextView title;
    private final MessageLayout messageLayout;
    private final EditText input;
    private final Button send;
    private final Button gift;
    private final FrameLayout giftPanel;
    private final GiftsFragment giftsFragment = new GiftsFragment();
    private final SVGAImageView svgaImageView;
    private final SimpleDraweeView webPView;
    private final C2CChatManagerKit.Provider provider = new C2CChatManagerKit.Provider();
    private ChatInfo chatInfo;

    private final V2TIMAdvancedMsgListener receiver = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (chatInfo != null && chatInfo.getId().equals(msg.getUserID())) {
                MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
                if (info != null) post(() -> provider.addMessageInfo(info));
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        column.addView(title);
        messageLayout = new MessageLayout(context);
        column.addView(messageLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        send = new Button(context);
        send.setText(android.R.string.ok);
        inputRow.addView(send);
        gift = new Button(context);
        gift.setText("Gift");
        inputRow.addView(gift);
        column.addView(inputRow);
        giftPanel = new FrameLayout(context);
        giftPanel.setId(View.generateViewId());
        giftPanel.setVisibility(GONE);
        // A fixed height: the panel's root fills its container, which would otherwise take the list's room.
        column.addView(giftPanel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (400 * getResources().getDisplayMetrics().density)));
        addView(column);
        svgaImageView = new SVGAImageView(context);
        addView(svgaImageView);
        webPView = new SimpleDraweeView(context);
        addView(webPView);
        provider.onChanged = () -> messageLayout.setItems(provider.items);
    }

    /** Sets the screen up: the send button sends what is typed. */
    public void initDefault() {
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            input.setText("");
            sendMessage(MessageInfoUtil.buildTextMessage(text), false);
        });
        gift.setOnClickListener(v -> {
            if (giftPanel.getVisibility() == VISIBLE) {
                giftPanel.setVisibility(GONE);
                return;
            }
            if (!giftsFragment.isAdded()) {
                giftsFragment.setTargetId(chatInfo.getId());
                FragmentManager.findFragment(this).getChildFragmentManager().beginTransaction()
                        .add(giftPanel.getId(), giftsFragment).commitNow();
            }
            giftPanel.setVisibility(VISIBLE);
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        title.setText(chatInfo.getChatName());
        C2CChatManagerKit.getInstance().open(chatInfo, provider);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiver);
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(messages.get(i));
                            if (info != null) provider.items.add(info);
                        }
                        messageLayout.setItems(provider.items);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
    }

    /** The gift panel; its listener gets the gift chosen there. */
    public GiftsFragment getGiftsFragment() {
        return giftsFragment;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** Sends the item to the open conversation's peer and lists it once the IM SDK has taken it. */
    public void sendMessage(MessageInfo info, boolean retry) {
        if (chatInfo == null) return;
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), chatInfo.getId(), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        provider.addMessageInfo(info);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /** Closes the conversation: no more messages reach this screen. */
    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiver);
        C2CChatManagerKit.getInstance().close();
    }

    public C2CChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public SVGAImageView getSVGAImageView() {
        return svgaImageView;
    }

    public SimpleDraweeView getWebPView() {
        return webPView;
    }
}
