/*
 * When created, brings up analytics, the optional GreedyGame agent, and the interstitial and video
 * ad managers, then forwards lifecycle events to them. Analytics sessions follow start and stop;
 * the ad managers follow pause, resume and destroy. Ad settings come from PrefHelper keys, with
 * defaults when none were stored. Every event from either ad manager is passed to analytics,
 * tagged with its ad type.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.carlospinan.utils.UtilActivity;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.agent.IAgentListener;

import java.util.ArrayList;

import org.cocos2dx.cpp.ads.interstitial.AdIntManager;
import org.cocos2dx.cpp.ads.interstitial.AdIntMgrEventCallback;
import org.cocos2dx.cpp.ads.video.AdVidManager;

/**
 * The game's main activity, started by SplashScreen. It sets going the Java services the native
 * game uses, from the config SplashScreen stored in PrefHelper.
 */
public class AppActivity extends UtilActivity {

	/** GreedyGame's answers, for the native game to act on; here they are logged. */
	private final IAgentListener greedyListener = new IAgentListener() {
		@Override
		public void onAvailable() {
			// GreedyGameAgentTest counts these log lines under the GreedyGame tag to tell which
			// answer init gave.
			Log.i("GreedyGame", "onAvailable");
		}

		@Override
		public void onUnavailable() {
			Log.i("GreedyGame", "onUnavailable");
		}

		@Override
		public void onProgress(int progress) {
			Log.i("GreedyGame", "onProgress " + progress);
		}

		@Override
		public void onPermissionsUnavailable(ArrayList<String> permissions) {
			Log.i("GreedyGame", "onPermissionsUnavailable " + permissions);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so UtilActivity's shared instance is already this activity
		// when the services below start.
		super.onCreate(savedInstanceState);
		TreasuredataAnalyticsManager.sharedInstance().init(this, "YOUR_TD_WRITE_API_KEY");
		// The agent is built only when the stored flag is true. The default is false, so with no
		// stored value no agent is installed here.
		if (PrefHelper.getBoolForKey(this, "isGreedyEnabled", false))
			GreedyGameAgent.install(this, greedyListener).init();
		// The sequence defaults to an empty string and the two gaps to 5 and 15. The video manager
		// below takes the same settings from its own vm keys.
		AdIntManager.sharedInstance().setup(this, PrefHelper.getStringForKey(this, "str_intm_ad_seq", ""),
				PrefHelper.getIntegerForKey(this, "intmGapBtnShown", 5), PrefHelper.getIntegerForKey(this, "intmGapBtnReq", 15),
				MyConstants.bDebugDevice, adEvents("interstitial"));
		AdVidManager.sharedInstance().setup(this, PrefHelper.getStringForKey(this, "str_vm_ad_seq", ""),
				PrefHelper.getIntegerForKey(this, "vmGapBtnShown", 5), PrefHelper.getIntegerForKey(this, "vmGapBtnReq", 15),
				MyConstants.bDebugDevice, adEvents("video"));
	}

	/** A manager's ad events, to the analytics under the ad type. */
	private static AdIntMgrEventCallback adEvents(final String adType) {
		return new AdIntMgrEventCallback() {
			@Override
			public void onEvent(String ad_name, String event_type, String event_msg) {
				// The ad type is captured when the callback is made, so one helper serves both
				// managers; the last analytics argument is always empty.
				TreasuredataAnalyticsManager.sharedInstance().logEventAds(adType, ad_name, event_type, event_msg, "");
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A session opens on each start and is closed in onStop.
		TreasuredataAnalyticsManager.sharedInstance().onStartSession(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both managers pause after the engine's own onPause; onResume uses the same order.
		AdIntManager.sharedInstance().onPause(this);
		AdVidManager.sharedInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdIntManager.sharedInstance().onResume(this);
		AdVidManager.sharedInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		// The session is closed before super.onStop, mirroring onStart, which opens it after
		// super.onStart.
		TreasuredataAnalyticsManager.sharedInstance().onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Both managers are torn down before super.onDestroy, because UtilActivity clears its
		// shared instance there and getInstance then returns null.
		AdIntManager.sharedInstance().onDestroy();
		AdVidManager.sharedInstance().onDestroy();
		super.onDestroy();
	}
}
