/*
 * Reads and writes typed values in one private preferences file, opened on each call. Getters
 * return the caller's default when a key is absent.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the preferences file that the native game reads as its UserDefault store, so
 * values written here reach the game under the same keys.
 */
public class PrefHelper {

	/**
	 * Changing this name moves every value read or written here to a different file.
	 */
	public static final String PREFS_NAME = "Cocos2dxPrefsFile";

	private static SharedPreferences prefs(Context context) {
		// The framework caches SharedPreferences per name, so opening it on each call does not
		// reread the file each time.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolForKey(Context context, String key, boolean defaultValue) {
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the default.
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static void setBoolForKey(Context context, String key, boolean value) {
		// apply updates memory at once, so the next get sees the value; the file is written in the
		// background and a failed write is not reported.
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static int getIntegerForKey(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static void setIntegerForKey(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static void setLongForKey(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static String getStringForKey(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void setStringForKey(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}
