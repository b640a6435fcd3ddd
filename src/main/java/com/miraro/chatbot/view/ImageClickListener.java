package com.miraro.chatbot.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.miraro.chatbot.model.ChatMessage;

import java.io.File;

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
        try {
            // A local copy goes out through the app's FileProvider: a file:// link to another app
            // throws from Android 7 on.
            Uri uri = path.startsWith("/")
                    ? FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".provider", new File(path))
                    : Uri.parse(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "2".equals(model.getType()) ? "video/*" : "image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
