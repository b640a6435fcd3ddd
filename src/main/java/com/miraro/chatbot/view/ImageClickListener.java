package com.miraro.chatbot.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.miraro.chatbot.model.ChatMessage;

/**
 * Opens a sent picture ("1") or video ("2") of the chat with the system viewer, from its local
 * copy when there is one, else from its URL.
 */
public class ImageClickListener implements View.OnClickListener {
    private final ChatMessage model;

    public ImageClickListener(ChatMessage model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String path = !TextUtils.isEmpty(model.getLocalPath()) ? model.getLocalPath() : model.getText();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.startsWith("/") ? Uri.parse("file://" + path) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "2".equals(model.getType()) ? "video/*" : "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
