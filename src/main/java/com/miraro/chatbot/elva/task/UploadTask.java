/*
 * Runs one media upload: the file goes into a JSON body, the reply's address becomes a queued chat
 * request, and every failure path shows the same upload error on the activity.
 */
package com.miraro.chatbot.elva.task;

import android.app.Activity;
import android.util.Base64;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.message.sync.PrivateChatRequest;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.HttpRequest;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Uploads a picked image ("1") or video ("2") to the support server; the address it answers goes
 * to the service as the player's media message, under the send time that ties it to the shown one.
 */
public class UploadTask implements Runnable {
    private final Activity activity;
    private final File file;
    private final String mediaType;
    private final String timestamp;

    public UploadTask(Activity activity, File file, String mediaType, String timestamp) {
        this.activity = activity;
        this.file = file;
        this.mediaType = mediaType;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", ElvaManager.getInstance().getSessionStore().getAppId());
            body.put("type", mediaType);
            body.put("name", file.getName());
            // The whole file is read into memory and Base64-encoded without line breaks, so a
            // 3,000-byte image becomes a 4,000-character value.
            body.put("data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            HttpRequest request = new HttpRequest("https://support.example/elva/api/upload");
            request.setJsonBody(body);
            // optString gives an empty string when the reply has no url, so a missing field
            // reaches the empty check below.
            String url = new JSONObject(request.execute()).optString("url");
            if (url.isEmpty()) {
                ChatUiHelper.showUploadError(activity);
                return;
            }
            // timestamp must be a decimal long: "12345" becomes 12345L, while any other text
            // throws and lands in the catch below.
            TaskScheduler.getInstance().startTask(new PrivateChatRequest(url, mediaType, Long.parseLong(timestamp)));
        } catch (Exception e) {
            e.printStackTrace();
            ChatUiHelper.showUploadError(activity);
        }
    }
}
