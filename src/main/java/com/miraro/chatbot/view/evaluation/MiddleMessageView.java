/*
 * Shows a message's text in the single TextView of the aihelp_msg_middle layout; initViews finds
 * the view once, and each getView call refreshes the text and sets its size to 14 scaled pixels,
 * the default unit of setTextSize.
 */
package com.miraro.chatbot.view.evaluation;

import android.app.Activity;
import android.widget.TextView;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtils;

public class MiddleMessageView extends BaseMessageView {
    public MiddleMessageView(Activity activity, ChatMessage model) {
        super(activity, model,"aihelp_msg_middle");
    }
    private TextView contentText;
    @Override
    protected void updateView() {
        contentText.setText(model.getText());
        contentText.setTextSize(14);
    }

    @Override
    protected void initViews() {
        contentText = (TextView) layout.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_msg_middle_text"));
    }
}
