/*
 * Looks up Android resource ids by name and applies a chosen locale to the app's resources.
 * Language codes such as en or pt_BR become a Locale through parseLocale. getResourceId keeps the
 * package name and a Resources object switched to the chat language from its first use until
 * clearCache drops the resources. The style, layout and drawable getters ask the context every
 * time and bypass that cache.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.miraro.chatbot.datastore.ChatSettings;

import java.util.Locale;

public final class ResourceUtils {

    private static String packageName;

    private static Resources cachedResources;


    /**
     * Returns the string for resId in the given language; also applies that locale to the context's resources.
     */
    public static String getLocalizedString(Context context,String lang,int resId) {
        // Has two effects: the context's own resources switch to lang, and a separate Resources
        // built from the same assets and metrics resolves resId in that language; null resources
        // give a fixed fallback text.
        Resources rawResources = context.getResources();
        if (rawResources != null) {
             Configuration conf = new Configuration(rawResources.getConfiguration());
             conf.locale = parseLocale(lang);
            applyLocale(rawResources, conf.locale);
            Resources localizedResources = new Resources(rawResources.getAssets(),
                    rawResources.getDisplayMetrics(),
                    conf);
            return localizedResources.getString(resId);
        }
        return "Can't get string!";
    }


    /**
     * Drops only the cached resources; the package name stays cached, and the next lookup applies
     * the current chat language again.
     */
    public static void clearCache() {
        cachedResources = null;
    }

    public static int getResourceId(final Context context,final String resType,final String resName) {
        if(packageName == null) {
            packageName = context.getPackageName();
        }
        // The first lookup after a reset updates the context's resources in place to the chat
        // language; an error there is printed, and the lookup still goes ahead.
        if(cachedResources == null) {
            cachedResources = context.getResources();
            try {
                Configuration configuration = cachedResources.getConfiguration();
                DisplayMetrics metrics = cachedResources.getDisplayMetrics();
                configuration.locale = parseLocale(ChatUiHelper.normalizeLanguage(ChatSettings.getInstance().getLanguage()));
                cachedResources.updateConfiguration(configuration, metrics);
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // getIdentifier gives 0 for an unknown name, and 0 is also returned when the lookup throws
        // NotFoundException.
        int identifier = 0;
        try {
            identifier = cachedResources.getIdentifier(resName, resType, packageName);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return identifier;
    }

    public  static int getStyleId(final Context context,final String styleName) {
       return context.getResources().getIdentifier(styleName,"style",context.getPackageName());
    }


    public static int getLayoutId(final Context context,final String layoutName) {
        return context.getResources().getIdentifier(layoutName,"layout",context.getPackageName());
    }


    public static int getDrawableId(final Context context,final String drawableName) {
        return context.getResources().getIdentifier(drawableName,"drawable",context.getPackageName());
    }

    public static void setLocale(Context context,String lang) {
        // Switches the context's resources to lang in place and returns nothing.
        Resources rawResources = context.getResources();
        if (rawResources != null) {
            Configuration conf = new Configuration(rawResources.getConfiguration());
            Locale locale = parseLocale(lang);
            conf.locale = locale;
            applyLocale(rawResources, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        // Passing null metrics to updateConfiguration keeps the current display metrics, so only
        // the locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, null);
    }

   public static Locale parseLocale(String language) {
       // Only the first two underscore parts are used, so pt_BR gives language pt and country BR.
       // A null language throws NullPointerException, and en_ throws
       // ArrayIndexOutOfBoundsException because split drops the empty trailing part.
       if(language.contains("_")) {
           String[] langs = language.split("_");
           return new Locale(langs[0],langs[1]);
       }else {
           return new Locale(language);
       }
   }

}
