/*
 * Static wrapper over one private SharedPreferences file that init opens a single time from an
 * activity. Each save writes through its own editor with apply, which commits asynchronously. Each
 * read returns a default (an empty string, 0, false or an empty set) while init has not run. Saves
 * made before init are dropped without any error.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {
	private static SharedPreferences p_sp = null;

	public static void init(Activity activity) {
		if (activity == null) {
			return;
		}

		// Later calls with other activities keep the first instance, since the file name and mode
		// never change.
		if (p_sp == null) {
			p_sp = activity.getSharedPreferences(
					"com_ab_shared_preferences", Context.MODE_PRIVATE);
		}
	}

	public static void saveString(String key, String value) {
		if (p_sp != null) {
			Editor mEditor = p_sp.edit();
			mEditor.putString(key, value);
			mEditor.apply();
		}
	}

	public static void saveBoolean(String key, boolean value) {
		if (p_sp != null) {
			Editor mEditor = p_sp.edit();
			mEditor.putBoolean(key, value);
			mEditor.apply();
		}
	}

	public static void saveInt(String key, int value) {
		if (p_sp != null) {
			Editor mEditor = p_sp.edit();
			mEditor.putInt(key, value);
			mEditor.apply();
		}
	}

	public static void saveLong(String key, Long value) {
		if (p_sp != null) {
			Editor mEditor = p_sp.edit();
			mEditor.putLong(key, value);
			mEditor.apply();
		}
	}

	public static String getString(String key) {
		if (p_sp != null) {
			return p_sp.getString(key, "");
		}
		return "";
	}

    /**
     * Returns "0" for a missing key once initialised, but an empty string before init.
     */
    public static String getStringOrZero(String key) {
        if (p_sp != null) {
            return p_sp.getString(key, "0");
        }
        return "";
    }

	public static Set<String> getStringSet(String key) {
		Set<String> set = new HashSet<String>();
		if (p_sp != null) {
			// Copies into a new set because a set returned by getStringSet must not be changed, so
			// callers may freely change the result.
			set.addAll(p_sp.getStringSet(key,new HashSet<String>()));
		}
		return set;
	}

	public static void addToStringSet(final String value,final String key) {
		if (p_sp == null) return;
		// The value comes before the key in this method's arguments. Copying before adding leaves
		// the stored set untouched and gives putStringSet a new instance, and adding a value
		// already present leaves the set unchanged.
		Set<String> array = new HashSet<String>(p_sp.getStringSet(key,new HashSet<String>()));
		array.add(value);
		Editor mEditor = p_sp.edit();
		mEditor.putStringSet(key, array);
		mEditor.apply();
	}

	public static int getInt(String key) {
		if (p_sp != null) {
			return p_sp.getInt(key, 0);
		}
		return 0;
	}

	public static long getLong(String key) {
		if (p_sp != null) {
			return p_sp.getLong(key, 0);
		}
		return 0;

	}

	public static boolean getBoolean(String key) {
		if (p_sp != null) {
			return p_sp.getBoolean(key, false);
		}
		return false;
	}
}
