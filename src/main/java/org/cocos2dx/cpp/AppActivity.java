package org.cocos2dx.cpp;

import android.os.Bundle;

import com.carlospinan.utils.UtilActivity;

/**
 * The game's main activity, started by SplashScreen. It sets going the Java services the native
 * game uses, from the config SplashScreen stored in PrefHelper.
 */
public class AppActivity extends UtilActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TreasuredataAnalyticsManager.sharedInstance().init(this, "YOUR_TD_WRITE_API_KEY");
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
