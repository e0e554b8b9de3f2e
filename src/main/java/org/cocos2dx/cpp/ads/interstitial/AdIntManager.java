/*
 * Singleton that builds an ordered list of interstitial adapters from a comma-separated sequence
 * string and loads them one at a time as a waterfall. Load or init failures from an adapter move
 * loading to the next entry, and closing an ad restarts from the first. show checks readiness and
 * the minimum gaps, then shows the first ready adapter on the UI thread. Each step is reported to
 * the outer event callback. setup must run before show, because show uses act and outer_listener,
 * which only setup assigns.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.carlospinan.utils.NativeUtils;

import java.util.ArrayList;

import org.cocos2dx.cpp.MyConstants;

public class AdIntManager {

	private static volatile AdIntManager instance = null;

	private AdIntMgrEventCallback outer_listener;
	/**
	 * Index in adsList of the adapter most recently chosen for loading.
	 */
	private int currentIndex = 0;

	private AdIntCallback local_listener = new AdIntCallback() {
		@Override
		public void onAdRequested(AdInterstitial v) {

			outer_listener.onEvent(v.getAd_info().getName(), "request", "");
			MYLOG(v.getAd_info().getName()+"=>onAdRequested");
		}

		@Override
		public void onAdLoaded(AdInterstitial v) {
			outer_listener.onEvent(v.getAd_info().getName(), "cache", "");
			MYLOG(v.getAd_info().getName()+"=>onAdLoaded");
		}

		@Override
		public void onError(AdInterstitial v, String errString) {
			MYLOG(v.getAd_info().getName()+"=>onError=>"+errString);
			// Only load and init failures advance the waterfall. Other errors, such as show
			// failures, are just reported.
			if(errString.startsWith("load_fail") || errString.startsWith("init_fail")) {
				nextLoad(false); //continue sequence with the next network
			}
			outer_listener.onEvent(v.getAd_info().getName(), "error", errString);
		}

		@Override
		public void onAdShown(AdInterstitial v) {
			MYLOG(v.getAd_info().getName()+"=>onAdShown");
			outer_listener.onEvent(v.getAd_info().getName(), "render", "");
		}

		@Override
		public void onAdClicked(AdInterstitial v) {
			MYLOG(v.getAd_info().getName()+"=>onAdClicked");
			outer_listener.onEvent(v.getAd_info().getName(), "click", "");
		}

		@Override
		public void onAdClosed(AdInterstitial v) {
			// The native side is told the ad has finished before the close is reported and loading
			// restarts.
			NativeUtils.interstitialAdComplete();
			MYLOG(v.getAd_info().getName()+"=>onAdClosed");
			outer_listener.onEvent(v.getAd_info().getName(), "close", "");
			nextLoad(true); //reset to beginning of sequence
		}
	};

	Activity act = null;
	private long lastTimeAdShown = 0;
	/**
	 * Both gaps are in seconds and are multiplied by 1000 before being compared with millisecond
	 * clock values. setup replaces these defaults.
	 */
	private long timeGapBetweeenShown = 5;
	private long lastTimeAdRequested = 0;
	private long timeGapBetweeenReqests = 15;
	private ArrayList<AdInterstitial> adsList = new ArrayList<AdInterstitial>();


	private AdIntManager() {
	}

	public static AdIntManager sharedInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (AdIntManager.class) {
			if (instance == null) {
				instance = new AdIntManager();
			}
		}
		return instance;
	}
	private void MYLOG(String s)
	{
		if (MyConstants.bDebugDevice) {
			Log.e(getClass().getSimpleName(), s);
		}
	}
	/**
	 * Does nothing if any adapter is already ready or the list is empty. Otherwise it advances and
	 * wraps the index. For example, with 3 adapters and currentIndex 2, bReset false moves the
	 * index to 3, which exceeds 2, so it wraps to 0; bReset true always gives 0. The chosen
	 * adapter is loaded on the UI thread only if it is not already ready, and the request time is
	 * recorded for show's reload check.
	 */
	private void nextLoad(boolean bReset)
	{
		if(isReady() == false && !adsList.isEmpty())
		{
			currentIndex++;
			if(bReset)
				currentIndex = 0;
			if(currentIndex > adsList.size()-1)
				currentIndex = 0;

			MYLOG("nextLoad=>bReset="+bReset+",currentIndex="+currentIndex);
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdInterstitial a = adsList.get(currentIndex);
					if( a != null) {
						if (a.isReady() == false) {
							adsList.get(currentIndex).load();
							lastTimeAdRequested = System.currentTimeMillis();
						}
					}
				}
			});
		}
	}
	public void setup(final Activity a,String str_ad_seq,int _timeGapBetweeenShown,int _timeGapBetweeenReqests,boolean isTestModeEnabled,AdIntMgrEventCallback _listener) {

		act = a;
		outer_listener = _listener;
		timeGapBetweeenShown = _timeGapBetweeenShown;
		timeGapBetweeenReqests = _timeGapBetweeenReqests;

		// Tokens are matched case-insensitively but not trimmed, so " is" after a space matches
		// nothing. Unknown tokens are skipped, and a repeated token adds a second adapter of that
		// network.
		String[] parts = str_ad_seq.split(",");

		for (String s : parts) {


			if(s.equalsIgnoreCase("zapr")) {
				final AdIntZapr a_zapr = new AdIntZapr();
				a_zapr.setup(a, "YOUR_ZAPR_AD_UNIT_ID", local_listener, isTestModeEnabled);
				adsList.add(a_zapr);
			}
			else if(s.equalsIgnoreCase("admob")) {

				final AdIntAdmob a_admob = new AdIntAdmob();
				a_admob.setup(a, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", local_listener, isTestModeEnabled);
				adsList.add(a_admob);
			}
			else if(s.equalsIgnoreCase("mv")) {

				final AdIntMobvista a_mobvista = new AdIntMobvista();
				a_mobvista.setup(a, "YOUR_MOBVISTA_UNIT_ID", local_listener, isTestModeEnabled);
				adsList.add(a_mobvista);
			}
			else if(s.equalsIgnoreCase("is")) {

				final AdIntIronsrc a_ironsrc = new AdIntIronsrc();
				a_ironsrc.setup(a, "YOUR_IRONSOURCE_APP_KEY", local_listener, isTestModeEnabled);
				adsList.add(a_ironsrc);
			}
		}
		MYLOG(str_ad_seq);
		currentIndex = 0;
		// Loading starts with the first adapter in the sequence.
		nextLoad(true);
	}
	public boolean show()
	{
		outer_listener.onEvent("","show_request","");
		boolean isAdShown = false;
		long curr_time = System.currentTimeMillis();
		MYLOG("show:load:diff:"+(curr_time-lastTimeAdRequested)/1000);
		MYLOG("show:diff:"+(curr_time-lastTimeAdShown)/1000);
		// If nothing is ready, loading is pushed forward only when some request was ever made and
		// the request gap has passed. For example, with a 15 s gap and the last request 20 s ago,
		// nextLoad(false) tries the next network.
		if(isReady() == false)
		{
			outer_listener.onEvent("","show_not_ready","");
			if(lastTimeAdRequested > 0) {
				if(curr_time > (lastTimeAdRequested + (timeGapBetweeenReqests*1000))) {
					nextLoad(false); //continue sequence
					outer_listener.onEvent("","show_reload","");
				}
			}
		}
		else {
			//Check if enough time gap between two shows
			if( lastTimeAdShown == 0 || curr_time > (lastTimeAdShown+(timeGapBetweeenShown*1000))) {

				// The adapter is chosen when the runnable runs: the first ready one in list order.
				// lastTimeAdShown and the true result are set before it actually shows.
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (AdInterstitial currAd : adsList) {
							if (currAd.isReady()) {
								currAd.show();
								break;
							}
						}
					}
				});

                lastTimeAdShown = curr_time;
				isAdShown = true;
				outer_listener.onEvent("","show_success","");
            }

		}
		// When nothing is shown, completion is signalled here. Otherwise it comes from onAdClosed.
		if( ! isAdShown){
			NativeUtils.interstitialAdComplete();
		}
		MYLOG("show:isAdShown:"+isAdShown);
		return isAdShown;
	}

	/**
	 * Returns true if any adapter is ready, because once b becomes true it stays true for the rest
	 * of the loop. An empty list gives false.
	 */
	public boolean isReady()
	{
		boolean b = false;
		for (AdInterstitial currAd: adsList) {
			MYLOG("isReady::"+currAd.getAd_info().getName()+"::"+currAd.isReady());
			if(b || currAd.isReady()) {
				b= true;
			}
			else {
				b = false;
			}
		}

		return b;
	}

	/**
	 * Forwards each lifecycle call to every adapter in sequence order.
	 */
	public void onPause(Activity a) {
		for (AdInterstitial currAd: adsList) {
			currAd.onPause(a);
		}
	}

	public void onResume(Activity a) {
		for (AdInterstitial currAd: adsList) {
			currAd.onResume(a);
		}

	}

	public void onDestroy() {
		for (AdInterstitial currAd: adsList) {
			currAd.onDestroy();
		}

	}
}
