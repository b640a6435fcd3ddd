/*
 * Routes a media file picked by the user to an upload and posts it into the chat, and also stores
 * serialized objects and video thumbnails on disk. handleSelectedMedia turns the intent's URI into
 * a path and checks the suffix. Videos go through uploadVideo and images go to
 * ImageUtils.uploadImage. Both paths end in startUpload or dispatchToChat, which builds a message
 * map and hands it to the tracked main activity or fragment. Video handling depends on the static
 * config from setVideoConfig. saveThumbnail and resolveMediaPath build the same key from a video
 * path, so a thumbnail written under the app files directory is found again later.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.elva.task.UploadTask;
import com.miraro.chatbot.model.DeviceInfo;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.view.ActivityTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ChatMediaHelper {

    /**
     * Both values are set only through setVideoConfig. Until it is called they stay false and 0,
     * so isVideoUploadEnabled returns false and every video is rejected with the format toast.
     */
    private static boolean videoEnabled;
    private static int videoMaxSize;

    /**
     * Each failure ends in a toast or an upload-error message. Exceptions thrown inside the try
     * are caught and reported the same way, so nothing propagates to the caller from there.
     */
    static void handleSelectedMedia(Activity hostActivity, Intent data) {
        String filePath;
        Uri dataUri = data.getData();
        try {
            filePath = ChatUiHelper.getPathFromUri(hostActivity, dataUri);
            LogUtil.logFilePath(filePath);
            if (filePath == null) {
                ChatUiHelper.showUploadError(hostActivity);
                return;
            }
            // On API 23 and above, unmounted external storage stops the upload before the file is
            // touched.
            if (Build.VERSION.SDK_INT >= 23) {
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    ChatUiHelper.showUploadError(hostActivity);
                    return;
                }
            }
            File file = new File(filePath);
            String fileName = file.getName();
            if (fileName != null) {
                int lastPointIndex = fileName.lastIndexOf(".");
                // lastPointIndex > 0 rejects names with no dot (-1) and names whose only dot is
                // first, such as ".mp4". For "Clip.MP4" the index is 4 and the lowercased suffix
                // is ".mp4".
                if (lastPointIndex > 0 && lastPointIndex < fileName.length()) {
                    String suffix = fileName.substring(lastPointIndex).toLowerCase();
                    if (".mp4".equals(suffix) || ".3gp".equals(suffix)) {
                        if (isVideoUploadEnabled()) {
                            uploadVideo(hostActivity, file);
                        } else {
                            ChatUiHelper.showToast(hostActivity, "media_upload_err_format");
                        }
                    } else if (".png".equals(suffix)
                            || ".jpg".equals(suffix)
                            || ".jpeg".equals(suffix)
                            || ".bmp".equals(suffix)
                            || ".gif".equals(suffix)) {
                        // Integer division makes the limit about 4,000,000 bytes. A 4,100,000-byte
                        // file gives 4100 > 4000, so it is scaled. A 4,000,999-byte file gives
                        // 4000, so it is not scaled.
                        boolean isNeedScale = file.length() / 1000 > 4 * 1000;
                        ImageUtils.uploadImage(hostActivity, isNeedScale, filePath);
                    } else {
                        ChatUiHelper.showToast(hostActivity, "media_upload_err_format");
                    }
                } else {
                    ChatUiHelper.showToast(hostActivity, "media_upload_err_format");
                }
            } else {
                ChatUiHelper.showUploadError(hostActivity);
            }
        } catch (Exception e) {
            ChatUiHelper.showUploadError(hostActivity);
            e.printStackTrace();
        }
    }

    public static String resolveMediaPath(Context context, String mediaPath, String attachmentFlag) {
        if ("1".equals(attachmentFlag) && mediaPath != null && mediaPath.startsWith("file://")) {
            return mediaPath;
        }
        if ("1".equals(attachmentFlag) || "2".equals(attachmentFlag)) {
            String key;
            if (mediaPath.startsWith("/")) {
                key = "file://" + mediaPath;
            } else {
                key = mediaPath;
            }
            key = StringUtils.encodeToKey(key);
            File thumbnail = new File(context.getFilesDir().getAbsolutePath(), "aivedio/" + key + ".jpg");
            if (thumbnail.exists()) {
                mediaPath = "file://" + thumbnail.getAbsolutePath();
            }
        }
        return mediaPath;
    }

    /**
     * Writes the object with Java serialization, replacing any existing file. On API 23 and above
     * it does nothing unless external storage is mounted. It is static synchronized, so it and
     * loadObject share the class lock and never run at the same time. Errors are printed, not
     * thrown.
     */
    public synchronized static void saveObject(String dirPath, String fileName, Object object) {
        if (Build.VERSION.SDK_INT < 23 || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(dirPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, fileName);

            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                // The old file is deleted before the new write, so a failed write leaves no
                // earlier copy behind.
                file.delete();
                file.createNewFile();
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // These closes matter when the try exits early through an exception. After a
                // normal run the streams are already closed.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static int getVideoMaxSize() {
        return videoMaxSize;
    }

    public static void dispatchToChat(Activity hostActivity, File mediaFile, String mediaType, String timestamp) {
        DeviceInfo senderProfile = ElvaManager.getInstance().getDeviceInfo();
        Map<String, String> messageBody = new HashMap<>();
        messageBody.put("msg", "file://" + mediaFile.getAbsolutePath());
        messageBody.put("imgFlag", mediaType);
        messageBody.put("timeStamp", timestamp);
        ChatUiHelper.dismissLoading(hostActivity);
        ChatMainActivity mainActivity = ActivityTracker.getCurrentActivity();
        ChatMainFragment mainFragment = ActivityTracker.getCurrentFragment();
        if (mainActivity != null) {
            sendToActivity(mainActivity, messageBody, senderProfile, hostActivity);
        }
        if (mainFragment != null) {
            sendToFragment(mainFragment, messageBody, senderProfile, hostActivity);
        }
    }

    /**
     * Picks the sync frame nearest the middle of the video. The duration metadata is in
     * milliseconds, so a 10,000 ms clip gives 10,000 × 1000 / 2 = 5,000,000 µs. Exceptions are
     * swallowed, so a bad source or a missing duration yields null.
     */
    public static Bitmap extractVideoFrame(String videoPath) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            long timeUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L / 2;
            frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            frame = Bitmap.createBitmap(frame);
        } catch (Exception e) {
        } finally {
            // The retriever is released even when extraction fails.
            try {retriever.release();} catch (Exception e) {}
        }
        return frame;
    }

    /**
     * Returns null when the file is missing or cannot be deserialized. It holds the same class
     * lock as saveObject.
     */
    public synchronized static Object loadObject(String dirPath, String fileName) {
        FileInputStream fis = null;
        Object object = null;
        ObjectInputStream ois = null;
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the ObjectInputStream also closes the FileInputStream under it, so only
                // one of the two needs closing.
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * If the conversation is on screen, the message goes to the views through ChatMessageSender.
     * Otherwise it goes to showMessage with the conversation and message IDs from the device
     * profile.
     */
    private static void sendToActivity(ChatMainActivity activity, Map<String, String> msgMap, DeviceInfo profile, Activity hostActivity) {
        if (activity.isShowingConversation()) {
            ChatMessageSender.dispatchMessageToViews(msgMap, hostActivity);
        } else {
            activity.showMessage(profile.getConversationId(), profile.getMessageId(), msgMap, 0);
        }
    }

    /**
     * Same choice as sendToActivity, using the fragment's own flag and list method.
     */
    private static void sendToFragment(ChatMainFragment fragment, Map<String, String> msgMap, DeviceInfo profile, Activity hostActivity) {
        if (fragment.getisShowConversation()) {
            ChatMessageSender.dispatchMessageToViews(msgMap, hostActivity);
        } else {
            fragment.showMsgInList(profile.getConversationId(), profile.getMessageId(), msgMap, 0);
        }
    }

    /**
     * Both the file length and maxSize are in bytes. The toast shows the limit in whole MB through
     * integer division, so 10,000,000 shows as 9.
     */
    private static void uploadVideo(Activity hostActivity, File videoFile) {
        long size = videoFile.length();
        int maxSize = getVideoMaxSize();
        if (size > maxSize) {
            ChatUiHelper.showToast(hostActivity, "aihelp_media_upload_err_size", maxSize / 1024 / 1024);
            return;
        }
        if (hostActivity != null) {
            String videoId = FileUtil.getCachedVideoId("file://" + videoFile.getAbsolutePath());
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // A video ID already cached for this path skips the network upload. The record is
            // saved with a fresh timestamp and the message is posted directly.
            if (TextUtils.isEmpty(videoId)) {
                startUpload(hostActivity, videoFile, "2", timeStamp, "Upload-Vedio");
            } else {
                FileUtil.saveVideoRecord(videoId, "2", timeStamp);
                dispatchToChat(hostActivity, videoFile, "2", timeStamp);
            }
        }
    }

    /**
     * True only when video is switched on and the limit is positive.
     */
    public static boolean isVideoUploadEnabled() {
        return videoEnabled && videoMaxSize > 0;
    }

    /**
     * Writes a JPEG at quality 85 to basePath/aivedio/<key>.jpg, overwriting any earlier one. A
     * null argument makes it a no-op, and errors are printed.
     */
    public static void saveThumbnail(Bitmap bitmap, String videoPath, String basePath) {
        if (videoPath == null || basePath == null || bitmap == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            String key;
            if (videoPath.startsWith("/")) {
                key = "file://" + videoPath;
            } else {
                key = videoPath;
            }
            key = StringUtils.encodeToKey(key);
            File thumbnail = new File(basePath, "aivedio/" + key + ".jpg");
            if (!thumbnail.exists()) {
                // Creates the aivedio directory on first use.
                thumbnail.getParentFile().mkdirs();
                thumbnail.createNewFile();
            }
            fos = new FileOutputStream(thumbnail);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * maxSize is in bytes, because uploadVideo compares it with File.length.
     */
    public static void setVideoConfig(boolean enabled, int maxSize) {
        videoEnabled = enabled;
        videoMaxSize = maxSize;
    }

    /**
     * The upload runs on a new thread with the given name. The message is posted on the calling
     * thread without waiting, so the chat shows the item before the upload ends.
     */
    public static void startUpload(Activity hostActivity, File mediaFile, String mediaType, String timestamp, String threadName) {
        UploadTask uploadTask = new UploadTask(hostActivity, mediaFile, mediaType, timestamp);
        Thread uploadThread = new Thread(uploadTask, threadName);
        uploadThread.start();
        dispatchToChat(hostActivity, mediaFile, mediaType, timestamp);
    }
}
