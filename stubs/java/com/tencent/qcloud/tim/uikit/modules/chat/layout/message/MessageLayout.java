// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.AskGiftHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.AskRechargeHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageGiftHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageNativeAdHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVideoCallStatusHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVirtualVideoHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

/** The message list: a row per item, through the app's holders for the custom types (MessageInfoUtil's MSG_TYPE_*) and a text row otherwise. */
public class MessageLayout extends RecyclerView {
    /** Taps on a row: the sender's avatar (onUserIconClick), the content (onMessageClick), a long press (onMessageLongClick). */
    public interface OnItemClickListener {
        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageClick(View view, int position, MessageInfo messageInfo);

        /**
         * Nothing in this stub calls onMessageLongClick, whereas the kit calls it on a long press
         * on a message bubble.
         */
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
    }

    private List<MessageInfo> items = java.util.Collections.emptyList();
    private OnItemClickListener listener;
    private int rightColor;
    private int leftColor;

    public MessageLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<MessageBaseHolder>() {
            @Override
            public int getItemViewType(int position) {
                return items.get(position).getMsgType();
            }

            @NonNull
            @Override
            public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                switch (viewType) {
                    case MessageInfoUtil.MSG_TYPE_VIDEO_VIRTUAL: return new MessageVirtualVideoHolder(row);
                    case MessageInfoUtil.MSG_TYPE_GIFT: return new MessageGiftHolder(row);
                    case MessageInfoUtil.MSG_TYPE_VIDEO_CALL_STATUS: return new MessageVideoCallStatusHolder(row);
                    case MessageInfoUtil.MSG_TYPE_ASK_GIFT: return new AskGiftHolder(row);
                    case MessageInfoUtil.MSG_TYPE_ASK_RECHARGE: return new AskRechargeHolder(row);
                    case MessageInfoUtil.MSG_TYPE_NATIVE_AD: return new MessageNativeAdHolder(row);
                    default: return new TextHolder(row);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
                MessageInfo info = items.get(position);
                holder.setOnItemClickListener((view, pos, msg) -> {
                    if (listener != null) listener.onMessageClick(view, pos, msg);
                });
                holder.layoutViews(info, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /** Shows items, and scrolls to the newest. */
    public void setItems(List<MessageInfo> items) {
        this.items = items;
        getAdapter().notifyDataSetChanged();
        if (!items.isEmpty()) scrollToPosition(items.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the text rows here use these colours; the kit also applies them to its content holders,
     * but this stub never passes them to the app's holders.
     */
    public void setRightChatContentFontColor(int color) {
        rightColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftColor = color;
    }

    /** A text row: own messages at the right end, the peer's at the left; a tap on it is a tap on the avatar. */
    private class TextHolder extends MessageBaseHolder {
        private final TextView text;

        TextHolder(LinearLayout row) {
            super(row);
            text = new TextView(row.getContext());
            row.addView(text);
        }

        @Override
        public void layoutViews(MessageInfo msg, int position) {
            ((LinearLayout) itemView).setGravity(msg.isSelf() ? android.view.Gravity.END : android.view.Gravity.START);
            text.setText(String.valueOf(msg.getData()));
            text.setBackgroundColor(msg.isSelf() ? 0xFF1E88E5 : 0xFFEEEEEE);
            if ((msg.isSelf() ? rightColor : leftColor) != 0) text.setTextColor(msg.isSelf() ? rightColor : leftColor);
            text.setOnClickListener(v -> {
                // A tap on the text is reported as onUserIconClick, since the text rows in this
                // stub draw no avatar; in the kit that call comes from a tap on the sender's
                // avatar.
                if (listener != null) listener.onUserIconClick(v, position, msg);
            });
        }
    }
}
