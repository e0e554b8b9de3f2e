/*
 * Stand-in for the TreasureData Android SDK. Events are kept per table, with the auto-appended
 * fields that were enabled and the session id while a session is open. There is no TreasureData
 * server here: an upload appends each kept event, as one JSON line with its database and table,
 * to files/td_uploads.jsonl in the app's files dir, then calls the callback. The first-run flag is
 * kept in SharedPreferences.
 */
package com.treasuredata.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TreasureData {

	public static final String UPLOAD_FILE = "td_uploads.jsonl";
	private static final String PREFS = "td_sdk_info";
	private static final String TAG = "TreasureData";

	private static boolean logging = false;
	private static TreasureData sharedInstance;
	private static String sessionId;

	private final Context context;
	private String database;
	private boolean appendUniqId, appendModel, appendApp, appendLocale;
	/**
	 * Held only in memory in this stub, so events not yet uploaded are lost with the process,
	 * unlike the SDK's on-disk buffer.
	 */
	private final Map<String, List<Map<String, Object>>> events = new LinkedHashMap<String, List<Map<String, Object>>>();

	private TreasureData(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The endpoint is ignored in this stub, unlike TreasureData's SDK, which sends uploads to the
	 * endpoint set here.
	 */
	public static void initializeApiEndpoint(String endpoint) {
	}

	/**
	 * The key is ignored in this stub, unlike the SDK, which encrypts its locally buffered events
	 * with it.
	 */
	public static void initializeEncryptionKey(String key) {
	}

	public static void enableLogging() {
		logging = true;
	}

	public static void disableLogging() {
		logging = false;
	}

	/**
	 * The API key is ignored in this stub; the SDK authenticates its uploads with it.
	 */
	public static TreasureData initializeSharedInstance(Context context, String apiKey) {
		sharedInstance = new TreasureData(context);
		return sharedInstance;
	}

	public static void startSession(Context context) {
		sessionId = UUID.randomUUID().toString();
	}

	public static void endSession(Context context) {
		sessionId = null;
	}

	public void setDefaultDatabase(String database) {
		this.database = database;
	}

	public void enableAutoAppendUniqId() {
		appendUniqId = true;
	}

	public void enableAutoAppendModelInformation() {
		appendModel = true;
	}

	public void enableAutoAppendAppInformation() {
		appendApp = true;
	}

	public void enableAutoAppendLocaleInformation() {
		appendLocale = true;
	}

	public boolean isFirstRun(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("first_run", true);
	}

	public void clearFirstRun(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("first_run", false).apply();
	}

	public void addEvent(String table, Map<String, Object> record) {
		addEventWithCallback(table, record, null);
	}

	public synchronized void addEventWithCallback(String table, Map<String, Object> record, TDCallback callback) {
		Map<String, Object> event = new HashMap<String, Object>(record);
		if (appendUniqId) {
			android.content.SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			if (!p.contains("uuid"))
				p.edit().putString("uuid", UUID.randomUUID().toString()).apply();
			event.put("td_uuid", p.getString("uuid", ""));
		}
		if (appendModel)
			event.put("td_model", Build.MODEL);
		if (appendApp) {
			try {
				event.put("td_app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				event.put("td_app_ver", "");
			}
		}
		if (appendLocale)
			event.put("td_locale_lang", Locale.getDefault().getLanguage());
		if (sessionId != null)
			event.put("td_session_id", sessionId);
		List<Map<String, Object>> list = events.get(table);
		if (list == null)
			events.put(table, list = new ArrayList<Map<String, Object>>());
		list.add(event);
		if (logging)
			Log.d(TAG, "addEvent " + table + " " + event);
		if (callback != null)
			callback.onSuccess();
	}

	public void uploadEvents() {
		uploadEventsWithCallback(null);
	}

	public synchronized void uploadEventsWithCallback(TDCallback callback) {
		File file = new File(context.getFilesDir(), UPLOAD_FILE);
		try (Writer out = new FileWriter(file, true)) {
			for (Map.Entry<String, List<Map<String, Object>>> table : events.entrySet()) {
				for (Map<String, Object> event : table.getValue()) {
					JSONObject line = new JSONObject(event);
					line.put("database", database);
					line.put("table", table.getKey());
					out.write(line.toString() + "\n");
				}
			}
			events.clear();
		} catch (Exception e) {
			if (callback != null)
				callback.onError("upload_failed", e);
			return;
		}
		if (callback != null)
			callback.onSuccess();
	}
}
