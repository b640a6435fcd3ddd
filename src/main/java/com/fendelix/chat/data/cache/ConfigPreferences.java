/*
 * Wraps one private SharedPreferences file named "configuration" as a process-wide singleton and
 * pairs each known key with a typed default, so a reader needs only the key. Typed getters look
 * the key up in the file and fall back to the defaults map. Setters write through an editor with
 * apply(). Change listeners are wrapped in PreferenceChangeForwarder objects, which are kept in a
 * map so that the same forwarder can later be unregistered.
 */
package com.fendelix.chat.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendelix.chat.app.AppSetup;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class ConfigPreferences {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object;
     * the lock is only taken while this field is still null.
     */
    public static volatile ConfigPreferences instance;

    public SharedPreferences preferences;

    /**
     * The boxed type stored for a key must match the getter used on it. For example,
     * aib_last_day_time is 0L, so getLong can cast it, while getLong on message_soft_input_height
     * (an Integer) fails with ClassCastException.
     */
    public Map<String, Object> defaults = new HashMap<>();

    public static ConfigPreferences getInstance() {
        if (instance == null) {
            synchronized (ConfigPreferences.class) {
                if (instance == null) {
                    instance = new ConfigPreferences(AppSetup.getContext());
                }
            }
        }
        return instance;
    }

    private ConfigPreferences(Context context) {
        preferences = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);

        defaults.put("is_open_translate", false);
        defaults.put("message_soft_input_height", 0);//保存键盘高度
        defaults.put("blur_switcher", false); //是否开启毛玻璃效果，默认关闭
        defaults.put("home_create_times", 0);//记录首页打开次数
        defaults.put("rate_showed", false);//是否弹出过评分
        defaults.put("video_gift_guide_has_show", false);
        defaults.put("fcm_push_token", "");
        defaults.put("free_message_use_count", 0);
        defaults.put("free_message_used", false);
        defaults.put("login_channel", "visitor");//最新的 login_channel
        defaults.put("user_locale", "");
        defaults.put("app_version_code", 0);
        defaults.put("permission_prompt", false);
        defaults.put("is_show_first_rush_dialog", false);
        defaults.put("home_tab_config", "");
        defaults.put("current_activity_config", "");
        defaults.put("friend_relationship", "");
        defaults.put("is_sight", true);
        defaults.put("has_faceu_click_like", false);
        defaults.put("has_show_register_age", false);
        defaults.put("is_first_time_show_friend_tip_dialog", true);
        defaults.put("face_vip_dialog_show_day", 0);
        defaults.put("vip_recommend_show_time", 0);
        defaults.put("have_show_vip_recommend", false);
        defaults.put("agreed_to_terms_of_service", false);
        defaults.put("has_show_language_tab", false);
        defaults.put("first_show_reward_dialog", false);//是否第一次显示奖励弹窗
        defaults.put("aib_last_day_time", 0L);
        defaults.put("aib_last_day_count", 0);
        defaults.put("last_prompt_version", 0);
        defaults.put("install_referer", "");
        defaults.put("adjust_network", "");
        defaults.put("show_notify_dialog", false);
    }

    public void putLong(String key, long value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called next sees the new value.
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * A key missing from defaults gives null here, and unboxing that null throws
     * NullPointerException. The same holds for getInt and getBoolean, while getString just falls
     * back to null.
     */
    public long getLong(String key) {
        return preferences.getLong(key, (Long) defaults.get(key));
    }

    public String getString(String key) {
        return preferences.getString(key, (String) defaults.get(key));
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, (Integer)defaults.get(key));
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, (Boolean) defaults.get(key));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public Set<String> getStringSet(String key) {
        // No entry in defaults is used here; an absent key yields null.
        return preferences.getStringSet(key, null);
    }

    public interface ConfigurationListener {
        void onConfigurationChange(ConfigChangeEvent event);
    }

    /**
     * Maps each caller's listener to its forwarder. This keeps a strong reference to every
     * forwarder, since SharedPreferences holds registered change listeners only weakly, and it
     * lets unregisterListener find the exact object it registered.
     */
    public HashMap<ConfigurationListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    public void registerListener(ConfigurationListener listener) {
        PreferenceChangeForwarder forwarder = new PreferenceChangeForwarder(listener);
        synchronized (listeners) {
            listeners.put(listener, forwarder);
        }
        preferences.registerOnSharedPreferenceChangeListener(forwarder);
    }

    public void unregisterListener(ConfigurationListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener forwarder;
        synchronized (listeners) {
            // Returns null for a listener that was never registered, and then nothing is
            // unregistered.
            forwarder = listeners.remove(listener);
        }
        // 注销注册时保存的同一个转发器
        if (forwarder != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(forwarder);
        }
    }

    public static class ConfigChangeEvent {
        public String key;

        public ConfigChangeEvent(String key) {
            this.key = key;
        }
    }

    /**
     * Adapts the SharedPreferences callback to ConfigurationListener by wrapping the changed key
     * in a ConfigChangeEvent. It is called for a change to any key in the file, not only to keys
     * listed in defaults.
     */
    public static class PreferenceChangeForwarder implements SharedPreferences.OnSharedPreferenceChangeListener {

        public ConfigurationListener listener;

        public PreferenceChangeForwarder(ConfigurationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            ConfigChangeEvent event = new ConfigChangeEvent(key);
            listener.onConfigurationChange(event);
        }
    }
}
