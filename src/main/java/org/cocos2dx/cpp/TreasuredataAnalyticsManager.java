/*
 * Lazily created singleton that wraps the TreasureData SDK to record session and game events into
 * tables. init must run first: it sets the endpoint and encryption key, creates the shared
 * instance in td, picks a test or production database from MyConstants.bDebugDevice and turns on
 * automatic id, model, app and locale fields. Session start and end go to one session table, and
 * the other logging methods write maps to lower-cased "tbl_event_" tables. Session end and score
 * posts also trigger an upload.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.treasuredata.android.TDCallback;
import com.treasuredata.android.TreasureData;

import java.util.HashMap;
import java.util.Map;

public class TreasuredataAnalyticsManager {

	private static volatile TreasuredataAnalyticsManager instance = null;
	private TreasureData td;
	private static Context mcontext = null;

	/**
	 * Double-checked locking: the volatile field makes a finished instance visible to other
	 * threads, and the first check skips the lock once the instance exists.
	 */
	public static TreasuredataAnalyticsManager sharedInstance()
	{
		if(instance != null){
			return instance;
		}
		synchronized (TreasuredataAnalyticsManager.class) {
			if(instance == null){
				instance = new TreasuredataAnalyticsManager();

			}
		}
		return instance;

	}

	private TreasuredataAnalyticsManager(){}

	public void init(final Context c,String apikey){
		try {
			mcontext = c;
			TreasureData.initializeApiEndpoint("https://in.treasuredata.com");
			TreasureData.initializeEncryptionKey("YOUR_TD_ENCRYPTION_KEY");

			// Logging is switched off by default and switched back on below only for debug
			// devices.
			TreasureData.disableLogging();
			td = TreasureData.initializeSharedInstance(c, apikey);

			if( MyConstants.bDebugDevice)
			{
				TreasureData.enableLogging();
				td.setDefaultDatabase("db_rcc_v10_test");
			}
			else
				td.setDefaultDatabase("db_rcc_v10");

			td.enableAutoAppendUniqId();
			td.enableAutoAppendModelInformation();
			td.enableAutoAppendAppInformation();
			td.enableAutoAppendLocaleInformation();
			// The first-run flag is cleared and events are uploaded only in the success callback.
			// If adding the event fails, the flag stays set and the first-run event is sent again
			// on a later init.
			if(td.isFirstRun(c)){
				logSessionEvent("first_run", new TDCallback() {
					@Override
					public void onSuccess() {
						td.clearFirstRun(c);
						td.uploadEvents();
					}

					@Override
					public void onError(String s, Exception e) { }
				});
			}
		} catch (Throwable e) {
			// Any Throwable during setup is printed and not rethrown, so the caller cannot tell
			// whether init succeeded.
			e.printStackTrace();
		}
	}

	public void onStartSession(Activity a) {

		try{
			TreasureData.startSession(a);
			logSessionEvent("session_start",null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onEndSession(Activity a) {
		try {
			TreasureData.endSession(a);
			logSessionEvent("session_end",null);
			td.uploadEvents();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null callback selects the plain addEvent path. A non-null one reports the outcome of the
	 * add.
	 */
	private void logSessionEvent(final String eventname,TDCallback tcb){
		Map<String, Object> event = new HashMap<String, Object>();
		event.put("eventname", eventname);
		if(tcb != null)
			td.addEventWithCallback("tbl_session_events", event, tcb);
		else
			td.addEvent("tbl_session_events", event);
	}
	/**
	 * Only names[0] picks the table, and extra names are ignored. For example, names {"Match"}
	 * writes params to "tbl_event_match". A null or empty names array logs nothing.
	 */
	public void logEvent(Map<String,String> params, String... names) {
		try {
			if (names == null || names.length <= 0)
				return;

			Map<String, Object> event = new HashMap<String, Object>();

			event.putAll(params);
			String tbl_name = "tbl_event_"+names[0];
			tbl_name = tbl_name.toLowerCase();
			td.addEvent(tbl_name, event);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	/**
	 * Unlike logEvent, this method has no try/catch, so exceptions from the SDK reach the caller.
	 * The table always resolves to "tbl_event_ads".
	 */
	public void logEventAds(String ad_type,String ad_network,String action,String errorString, String location) {

			Map<String, Object> event = new HashMap<String, Object>();
			event.put("ad_type", ad_type);
			event.put("ad_network", ad_network);
			event.put("action", action);
			event.put("errorString", errorString);
			event.put("location", location);

			String eventName = "Ads";
			String tbl_name = "tbl_event_"+eventName;
			tbl_name = tbl_name.toLowerCase();
			td.addEvent(tbl_name, event);
	}
	/**
	 * Writes to "tbl_event_scorepost" and then uploads at once instead of waiting for session end.
	 * The upload result is only logged.
	 */
	public void logEventScorePost(String score,String name,String playerID,String gcmID,String deviceid) {

			Map<String, Object> event = new HashMap<String, Object>();
			event.put("score", score);
			event.put("name", name);
			event.put("playerID", playerID);
			event.put("gcmID", gcmID);
			event.put("deviceid", deviceid);

			String eventName = "scorepost";
			String tbl_name = "tbl_event_"+eventName;
			tbl_name = tbl_name.toLowerCase();
			td.addEvent(tbl_name, event);
			td.uploadEventsWithCallback(new TDCallback() {
				@Override
				public void onSuccess() {
					Log.e(getClass().getSimpleName(),"logEventScorePost onSuccess");
				}

				@Override
				public void onError(String errorCode, Exception e) {
					Log.e(getClass().getSimpleName(),"logEventScorePost onError::"+errorCode+"::"+e.getMessage());
				}
			});
	}
}
