/*
 * Shows a gift request message with the gift icon from its GiftRequestMessage and a send area. A
 * tap on the send area goes to the holder's item click listener with the row position and the
 * message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelix.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * message holder
 */
public class AskGiftHolder extends MessageContentHolder {

    private SimpleDraweeView mIvGift;
    private TextView mTvGiftDesc;
    private LinearLayout mLlSend;

    public AskGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_ask_gift_layout;
    }

    @Override
    public void initVariableViews() {
        mIvGift = rootView.findViewById(R.id.mIvGift);
        mTvGiftDesc = rootView.findViewById(R.id.mTvGiftDesc);
        mLlSend = rootView.findViewById(R.id.mLlSend);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The cast assumes the custom data is a GiftRequestMessage; any other type throws
        // ClassCastException here.
        final GiftRequestMessage requestMessage = (GiftRequestMessage) msg.getCustomData();
        mIvGift.setVisibility(View.VISIBLE);
        mIvGift.setImageURI(requestMessage.iconUrl);
        mLlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so a tap on a holder with no listener set
                // does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, msg);
                }
            }
        });
    }
}
