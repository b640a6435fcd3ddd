/*
 * Binds a chat row that shows how a video call ended and lets the user call back.
 * initVariableViews finds the text view and hooks the hang_up button. At click time that button
 * reads the anchor of the current C2C chat and starts a call through AlioLiveActivity.
 * layoutVariableViews reads the VideoCallStatusMessage attached to the message and tints the text
 * with the side-specific font color. It then picks the text from the NewStatus table, using
 * ADescription for the user's own messages and BDescription for the other side's.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.fendelix.chat.R;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import com.fendelix.chat.module.live.AlioLiveActivity;
import com.fendelix.chat.util.ResUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageVideoCallStatusHolder extends MessageContentHolder {

    /**
     * Set in initVariableViews and used by layoutVariableViews and the click listener, so binding
     * needs initVariableViews to have run first.
     */
    private TextView mReceiverText;

    public MessageVideoCallStatusHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        mReceiverText = rootView.findViewById(R.id.receive_text);
        rootView.findViewById(R.id.hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat info and anchor are read on each click, not at bind time, so the call
                // goes to whoever owns the current chat; a null chat or anchor makes the click do
                // nothing.
                ChatInfo chatInfo = C2CChatManagerKit.getInstance().getCurrentChatInfo();
                if (chatInfo != null) {
                    AnchorInfo anchor = chatInfo.getAnchorInfo();
                    if (anchor != null) {
                        AlioLiveActivity.makeCall(mReceiverText.getContext(), anchor);
                    }
                }
            }
        });
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The cast needs the custom data to be a VideoCallStatusMessage; any other type throws
        // ClassCastException, and null fails at getCallStatus below.
        VideoCallStatusMessage message = (VideoCallStatusMessage) msg.getCustomData();
        mReceiverText.setVisibility(View.VISIBLE);
        if (msg.isSelf()) {
            // A color of 0 counts as unset, so the layout's own text color stays; own messages use
            // the right-side color and others use the left-side one.
            if (properties.getRightChatContentFontColor() != 0) {
                mReceiverText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                mReceiverText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }

        int callStatus = message.getCallStatus();
        boolean isSelf = msg.isSelf();

        // Each branch compares the raw int against one enum constant's code; for example, status 6
        // with isSelf false selects CallWithRejected.BDescription.
        if (callStatus == VideoCallStatusMessage.NewStatus.CallWithCancel.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithCancel.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithError.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithError.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithError.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithNoAnswer.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithNoAnswer.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithOffline.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithOffline.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithBusy.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithBusy.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithRejected.status) {

            if (isSelf) {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.ADescription);
            } else {
                mReceiverText.setText(VideoCallStatusMessage.NewStatus.CallWithRejected.BDescription);
            }
        } else if (callStatus == VideoCallStatusMessage.NewStatus.CallWithOtherAccept.status) {

            // Status 7 ignores the A/B texts and formats the resource string with the message's
            // duration, so both sides see the same text; a duration of "02:15" is placed into that
            // string.
            mReceiverText.setText(String.format(ResUtils.getString(R.string.call_with_other_accept), message.getDuration()));
        }
    }

    @Override
    public int getVariableLayout() {
        // MessageVirtualVideoHolder returns the same layout and reads the same receive_text view.
        return R.layout.message_adapter_content_video_call_status;
    }
}
