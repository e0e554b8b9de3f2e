/*
 * Stand-in for Firebase Remote Config. Defaults come from an XML resource in Firebase's
 * defaultsMap format (<entry><key/><value/></entry>). There is no config server here: a fetch
 * completes on the main thread, successfully, with nothing new, so the defaults stay in force.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instance;

	private final Map<String, String> defaults = new HashMap<String, String>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null)
			instance = new FirebaseRemoteConfig();
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(settings);
	}

	public void setDefaults(int resourceId) {
		defaults.clear();
		XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
		try {
			String tag = null, key = null, value = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.TEXT) {
					if ("key".equals(tag))
						key = parser.getText();
					else if ("value".equals(tag))
						value = parser.getText();
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
					if ("entry".equals(parser.getName())) {
						if (key != null)
							defaults.put(key, value == null ? "" : value);
						key = value = null;
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("bad remote config defaults", e);
		} finally {
			parser.close();
		}
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		final TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				source.setResult(null);
			}
		});
		return source.getTask();
	}

	/** Nothing was fetched, so nothing new is activated. */
	public boolean activateFetched() {
		return false;
	}

	public String getString(String key) {
		String v = defaults.get(key);
		return v == null ? "" : v;
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		String v = getString(key).trim().toLowerCase();
		// Only "true", "1", "yes" and "on" (in any case, after trimming) count as true in this
		// stub; Firebase Remote Config also takes "t" and "y".
		return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
	}
}
