/*
 * Stand-in for the GreedyGame SDK's preferences helper: the SDK's own SharedPreferences file in
 * the agent's application context.
 */
package com.greedygame.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.greedygame.android.agent.GreedyGameAgent;

public class SharedPrefHelper {

    private static final SharedPrefHelper instance = new SharedPrefHelper();

    public static SharedPrefHelper getSharedPrefHelper() {
        return instance;
    }

    private SharedPreferences prefs() {
        return GreedyGameAgent.getAppContext().getSharedPreferences("greedygame", Context.MODE_PRIVATE);
    }

    public String getPrefs(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getPrefs(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void add(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
