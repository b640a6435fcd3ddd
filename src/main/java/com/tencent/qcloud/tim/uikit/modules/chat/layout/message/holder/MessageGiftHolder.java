/*
 * Shows a gift message as one image, loaded from the imageUrl of its GiftMessage custom data.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.fendelix.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * message holder 礼物
 */
public class MessageGiftHolder extends MessageContentHolder {

    private SimpleDraweeView simpleDraweeView;

    public MessageGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_gift_layout;
    }

    @Override
    public void initVariableViews() {
        simpleDraweeView = rootView.findViewById(R.id.content_image_custom);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The custom data must be a GiftMessage, or the cast throws; the image view is made
        // visible again on every bind.
        GiftMessage customMessage = (GiftMessage) msg.getCustomData();
        simpleDraweeView.setVisibility(View.VISIBLE);
        simpleDraweeView.setImageURI(customMessage.imageUrl);
    }
}
