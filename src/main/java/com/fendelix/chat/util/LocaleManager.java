/*
 * Tracks the device's system locale and a user-chosen language kept in preferences, and notifies
 * listeners when the system locale changes. A lazily built singleton reads both values once. It
 * also registers a broadcast receiver on the AppSetup context for locale-change intents. On each
 * such broadcast the receiver re-reads the system locale into currentLocale and passes it to the
 * listeners in the list. The static wrapContext helper works on its own and yields a context whose
 * resources use a given locale.
 */
package com.fendelix.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.util.log.LogHelper;

import java.util.List;
import java.util.Locale;

public class LocaleManager {
    public Locale currentLocale;
    public Locale savedLocale;
    public List<LocaleListener> listeners;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed manager.
     */
    public static volatile LocaleManager instance;

    private LocaleManager(Context context){
        currentLocale = getSystemLocale();
        // Null when no language is stored or the preference read throws.
        savedLocale = loadSavedLocale();
        LogHelper.debug("LocaleSetter",String.format("ACTION_LOCALE_CHANGED:%s",currentLocale.getLanguage() ));
        // With a null context no receiver is registered, so currentLocale keeps its
        // construction-time value.
        if (context != null) {
            context.registerReceiver(localeChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        }
    }

    public static LocaleManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from each building one.
        if (instance == null) {
            synchronized (LocaleManager.class){
                if(instance == null){
                    instance = new LocaleManager(AppSetup.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * The returned context carries the locale, so callers must use it instead of the one they
     * passed in.
     */
    public static Context wrapContext(Context context, final Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the locale list is also set so that it holds only this locale.
            configuration.setLocales(new LocaleList(locale));
        }
        context = context.createConfigurationContext(configuration);
        return context;
    }

    public static Locale getSystemLocale() {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // Takes the first, highest-priority entry of the user's locale list.
            return LocaleList.getDefault().get(0);
        } else {
            //noinspection deprecation
            return Locale.getDefault();
        }
    }


    public BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                currentLocale = getSystemLocale();
                // The listener list may be null, since the constructor never sets it.
                if(listeners != null && listeners.size() > 0){
                    for(LocaleListener listener:listeners){
                        listener.onLocaleChanged(currentLocale);
                    }
                }
                LogHelper.debug("LocaleSetter",String.format("ACTION_LOCALE_CHANGED:%s",currentLocale.getLanguage() ));
            }
        }
    };

    /**
     * The stored string becomes a language-only Locale, e.g. "fr" gives new Locale("fr") with no
     * country; an empty or missing value, or a preference error (printed), yields null.
     */
    public final Locale loadSavedLocale(){
        Locale savedLocale = null;
        String savedLanguage = null;
        try {
            savedLanguage = ConfigPreferences.getInstance().getString("user_locale");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(savedLanguage)) {
            savedLocale = new Locale(savedLanguage);
        }
        return savedLocale;
    }

    public interface LocaleListener{
        void onLocaleChanged(final Locale locale);
    }

}
