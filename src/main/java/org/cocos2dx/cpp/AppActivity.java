package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.carlospinan.utils.UtilActivity;
import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.agent.IAgentListener;

import java.util.ArrayList;

/**
 * The game's main activity, started by SplashScreen. It sets going the Java services the native
 * game uses, from the config SplashScreen stored in PrefHelper.
 */
public class AppActivity extends UtilActivity {

	/** GreedyGame's answers, for the native game to act on; here they are logged. */
	private final IAgentListener greedyListener = new IAgentListener() {
		@Override
		public void onAvailable() {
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
		super.onCreate(savedInstanceState);
		TreasuredataAnalyticsManager.sharedInstance().init(this, "YOUR_TD_WRITE_API_KEY");
		if (PrefHelper.getBoolForKey(this, "isGreedyEnabled", false))
			GreedyGameAgent.install(this, greedyListener).init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TreasuredataAnalyticsManager.sharedInstance().onStartSession(this);
	}

	@Override
	protected void onStop() {
		TreasuredataAnalyticsManager.sharedInstance().onEndSession(this);
		super.onStop();
	}
}
