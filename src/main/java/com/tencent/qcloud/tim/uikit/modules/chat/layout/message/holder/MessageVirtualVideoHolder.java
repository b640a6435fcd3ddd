/*
 * Shows a fixed no_video_live notice in a chat row; it ignores the message's custom data and uses
 * only the sender side to choose the font color.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.fendelix.chat.R;
import com.fendelix.chat.util.ResUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageVirtualVideoHolder extends MessageContentHolder {
    private TextView mReceiverText;


    public MessageVirtualVideoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        mReceiverText = rootView.findViewById(R.id.receive_text);
        mReceiverText = rootView.findViewById(R.id.receive_text);
    }

    /**
     * Uses the same layout as the call status holder but attaches no click listener, so binding
     * changes only the text and its color; a font color of 0 keeps the layout's default.
     */
    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        mReceiverText.setVisibility(View.VISIBLE);
        mReceiverText.setText(ResUtils.getString(R.string.no_video_live));
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                mReceiverText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                mReceiverText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_video_call_status;
    }
}
