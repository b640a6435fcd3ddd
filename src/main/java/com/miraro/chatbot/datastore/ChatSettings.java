/*
 * Keeps chat settings in shared preferences through PreferenceUtils in one process-wide instance:
 * app id, FAQ database keys, chat timestamp, language and a device UUID. init must run first to
 * set the data directory from the top activity; without it the UUID's file copy is skipped. The
 * UUID is looked up in preferences, then in a serialized map under that directory, and is
 * generated and written to both only when neither holds one. Reading the language can clear the
 * three FAQ database keys when the system locale changes.
 */
package com.miraro.chatbot.datastore;

import android.app.Activity;
import android.text.TextUtils;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.core.TaskScheduler;
import com.miraro.chatbot.message.sync.ReadRequest;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.PreferenceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class ChatSettings {

    private static ChatSettings instance;
    public static boolean dirReady = false;
    /**
     * Path ending in a slash under the app's external files directory, or null until init finds a
     * top activity with external storage.
     */
    private String dataDir;
    /**
     * In-memory copy of the serialized map; the UUID sits under the key ELVA_UUID.
     */
    private HashMap<String, String> uuidCache;

    private ChatSettings() {
    }

    public static ChatSettings getInstance() {
        if (instance == null) {
            instance = new ChatSettings();
        }
        return instance;
    }

    private String getLocalLanguage() {
        return PreferenceUtils.getString("localLanguage");
    }

    private boolean hasText(String value) {
        return !TextUtils.isEmpty(value);
    }

    private String buildDataDir(Activity activity) {
        File externalFilesDir = activity.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, and the resulting
        // null data directory disables the file cache.
        if (externalFilesDir == null) {
            return null;
        }
        return externalFilesDir.toString() + "/AIHlepSDK/data/";
    }

    private void saveUuid(String value) {
        PreferenceUtils.saveString("suuid", value);
        if (uuidCache == null) {
            uuidCache = new HashMap<String, String>();
        }
        uuidCache.put("ELVA_UUID", value);
        writeUuidCache();
    }

    /**
     * Returns null on any failure, whether no data directory, an unreadable directory, a missing
     * file or a stream error, so getUuid falls back to generating an ID.
     */
    private HashMap<String, String> readUuidCache() {
        if (StringUtils.isEmpty(dataDir)) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            File settingsDir = new File(dataDir);
            if (!settingsDir.canRead()) {
                return null;
            }
            File dataFile = new File(settingsDir, "elva_data");
            if (!dataFile.exists()) {
                return null;
            }
            in = new ObjectInputStream(new FileInputStream(dataFile)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // Only HashMap and String classes may appear in the stream; any other class
                    // name makes readObject throw InvalidClassException, which the catch turns
                    // into a null result.
                    if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in data file");
                    }
                    return super.resolveClass(desc);
                }
            };

            // The map written by writeUuidCache is read back whole; the cast does not check the
            // entry types.
            return (HashMap<String, String>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void writeUuidCache() {
        if (StringUtils.isEmpty(dataDir)) {
            return;
        }
        File settingsDir = new File(dataDir);
        // Creates the directory tree on first write; if mkdirs fails or the directory is not
        // writable, the UUID stays only in preferences and memory.
        if (!settingsDir.exists()) {
            if (!settingsDir.mkdirs()) {
                return;
            }
        }
        if (!settingsDir.canWrite()) {
            return;
        }
        File dataFile = new File(settingsDir, "elva_data");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(dataFile));

            out.writeObject(uuidCache);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String generateUuid() {
        // A random UUID's 36-character form loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    private void saveLocalLanguage(String local) {
        PreferenceUtils.saveString("localLanguage", local);
    }

    public String getAppId() {
        return PreferenceUtils.getString("appId");
    }

    public String getUuid() {
        String suuid = PreferenceUtils.getString("suuid");
        if (hasText(suuid)) {
            return suuid;
        }
        // The file is read only while uuidCache is null; a failed read leaves it null, so the next
        // call tries the file again.
        if (uuidCache == null) {
            uuidCache = readUuidCache();
        }
        if (uuidCache != null) {
            String cachedUuid = uuidCache.get("ELVA_UUID");
            if (hasText(cachedUuid)) {
                return cachedUuid;
            }
        }
        // Reached only when neither store has a non-empty UUID; saveUuid writes the new value to
        // preferences and the file so later calls return the same ID.
        String newUuid = generateUuid();
        saveUuid(newUuid);
        return newUuid;
    }

    public void updateChatTimeStamp(String time_stamps) {
        String json = PreferenceUtils.getString("gm_chat_time_stamp");
        // Only a changed value is stored and sent: with "100" stored, passing "100" does nothing,
        // while "200" saves and schedules a ReadRequest for it.
        if (TextUtils.isEmpty(json) || !json.equals(time_stamps)) {
            PreferenceUtils.saveString("gm_chat_time_stamp", time_stamps);
            ReadRequest request = new ReadRequest(time_stamps);
            TaskScheduler.getInstance().startTask(request);
        }
    }

    public void resetFaqDbKeyForm() {
        PreferenceUtils.saveString("faqDbKeyForm", "0");
    }

    public void resetFaqYYDbKey() {
        PreferenceUtils.saveString("faqYYDbKey", "0");
    }

    public void setFaqDbKey(String key) {
        PreferenceUtils.saveString("faqDbKey", key);
    }

    public String getUserLanguage() {
        return PreferenceUtils.getString("userLanguage");
    }

    public void resetFaqDbKey() {
        PreferenceUtils.saveString("faqDbKey", "0");
    }

    public void init() {
        // Each init resets dirReady; dataDir keeps its old value when there is no top activity.
        dirReady = false;
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            PreferenceUtils.init(activity);

            dataDir = buildDataDir(activity);
        }
    }

    public void setFaqDbKeyForm(String key) {
        PreferenceUtils.saveString("faqDbKeyForm", key);
    }

    public String getFaqDbKeyForm() {
        return PreferenceUtils.getStringOrZero("faqDbKeyForm");
    }

    public String getFaqYYDbKey() {
        return PreferenceUtils.getStringOrZero("faqYYDbKey");
    }

    //依次取设备信息中的语言、用户设置的语言、系统语言，并做规范化处理。
    public String getLanguage() {
        String result;
        String language = ElvaManager.getInstance().getDeviceInfo().getLanguage();
        if (TextUtils.isEmpty(language)) {
            String userLanguage = getUserLanguage();
            if (TextUtils.isEmpty(userLanguage)) {
                result = ChatUiHelper.normalizeLanguage(Locale.getDefault().toString());
                // Later calls then find a non-empty device language and only normalize it, unless
                // the device info is replaced.
                ElvaManager.getInstance().getDeviceInfo().setLanguage(result);
                //当语言发现变化后，将对应的faq数据库的key清空
                if (!StringUtils.equals(result, getLocalLanguage())) {
                    saveLocalLanguage(result);
                    resetFaqDbKey();
                    resetFaqYYDbKey();
                    resetFaqDbKeyForm();
                }
            } else {
                result = ChatUiHelper.normalizeLanguage(userLanguage);
                ElvaManager.getInstance().getDeviceInfo().setLanguage(result);
            }
        } else {
            // A language already in device info is normalized but not written back, and never
            // triggers the FAQ key reset.
            result = ChatUiHelper.normalizeLanguage(language);
        }
        return result;
    }

    public void setFaqYYDbKey(String key) {
        PreferenceUtils.saveString("faqYYDbKey", key);
    }

    public void setAppId(String id) {
        PreferenceUtils.saveString("appId", id);
    }

    public long getTimeStamp() {
        // A stored value that is not a decimal number makes parseLong throw NumberFormatException
        // to the caller; an empty value gives 0.
        String result = PreferenceUtils.getString("gm_chat_time_stamp");
        if (!TextUtils.isEmpty(result)) {
            return Long.parseLong(result);
        } else {
            return 0;
        }
    }
}
