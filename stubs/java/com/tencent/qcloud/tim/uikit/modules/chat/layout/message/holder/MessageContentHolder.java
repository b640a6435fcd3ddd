// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message bubble: itemView holds a frame that takes the subclass's own layout, inflated and
 * looked up on the first bind.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {
    /** Bubble text colours for the own side (right) and the other side (left); 0 keeps the layout's. */
    public static class Properties {
        int selfTextColor;
        int otherTextColor;

        public int getRightChatContentFontColor() { return selfTextColor; }

        public int getLeftChatContentFontColor() { return otherTextColor; }
    }

    protected final View rootView;
    protected final FrameLayout msgContentFrame;
    protected final Properties properties = new Properties();
    private boolean inflated;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        msgContentFrame = new FrameLayout(itemView.getContext());
        ((ViewGroup) itemView).addView(msgContentFrame);
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        if (!inflated) {
            inflated = true;
            LayoutInflater.from(rootView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
            initVariableViews();
        }
        layoutVariableViews(msg, position);
    }
}
