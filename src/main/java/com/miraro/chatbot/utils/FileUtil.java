package com.miraro.chatbot.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/** Local files of the support chat: download progress, cached media ids and local copies. */
public class FileUtil {

    /** Download progress of a file: a file that is there counts as complete. */
    public static int getFileProgress(String fileId) {
        return fileId != null && new File(fileId).exists() ? 100 : 0;
    }

    public static String readFileContent(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The id under which a local video was uploaded before, or empty. */
    public static String getCachedVideoId(String localUri) {
        return PreferenceUtils.getString("aihelp_video_" + StringUtils.encodeToKey(localUri));
    }

    public static void saveVideoRecord(String videoId, String type, String timeStamp) {
        PreferenceUtils.saveString("aihelp_video_record_" + timeStamp, type + "|" + videoId);
    }

    /** The local copy kept for a remote media URL, or empty when there is none. */
    public static String toLocalPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return PreferenceUtils.getString("aihelp_local_" + StringUtils.encodeToKey(url));
    }
}
