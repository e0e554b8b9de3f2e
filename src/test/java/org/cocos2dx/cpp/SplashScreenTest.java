/*
 * Drives the SplashScreen launcher activity through its first-launch permission prompt, later
 * launches, an offline launch and a launch brought to front. Each test starts it with
 * launch(flags), then taps its views, feeds it permission results, and moves the main looper's
 * clock on with pass() to reach the delayed start of AppActivity. The splash and the test share
 * one store, the "Cocos2dxPrefsFile" preferences: the test seeds the dont_show_permission_again
 * flag there and reads back the ad config the splash writes. The timing the tests rely on is that
 * nothing is started after 3 seconds and AppActivity is started after 4.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.nordedex.rohitcricket.R;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.time.Duration;

import org.cocos2dx.cpp.ads.AdGame;
import org.cocos2dx.cpp.ads.interstitial.AdIntManager;
import org.cocos2dx.cpp.ads.video.AdVidManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	/**
	 * The eight permissions the prompt is expected to ask for; the first test checks the request's
	 * length against this array, and granting all of them up front makes tapping OK act like a
	 * full grant.
	 */
	private static final String[] PERMISSIONS = {
			Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

	private SharedPreferences prefs() {
		// The file the splash writes its flag and ad config to; reading any other name would see
		// none of the values asserted below.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	private SplashScreen launch(int flags) {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(flags);
		ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class, launcher);
		// setup() takes the activity through create, start and resume, so the prompt or the
		// delayed start is already in place when the test looks.
		return c.setup().get();
	}

	private static void pass(long seconds) {
		// Robolectric's paused main looper runs delayed posts only when its clock is moved on, so
		// pass(3) runs exactly the tasks due within 3 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Grants the first `granted` of `of` entries and denies the rest; results(7, 8) gives seven
	 * grants and the last permission denied.
	 */
	private static int[] results(int granted, int of) {
		int[] r = new int[of];
		for (int i = 0; i < of; i++)
			r[i] = i < granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		return r;
	}

	@Test
	public void firstLaunchAsksThenStoresConfigAndStartsTheGame() {
		SplashScreen splash = launch(0);
		View prompt = splash.findViewById(R.id.permission_layout);
		assertEquals(View.VISIBLE, prompt.getVisibility());

		splash.findViewById(R.id.imageButton).performClick();
		assertEquals(View.GONE, prompt.getVisibility());
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
		// Drains that intent from the started-activity queue, so the later getNextStartedActivity
		// calls see only what the splash itself starts.
		shadowOf(splash).getNextStartedActivity(); // the system's permission dialog

		// Every permission granted: the flag and the ad config are stored at once, before any time
		// passes.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results(8, 8));
		assertTrue(prefs().getBoolean("dont_show_permission_again", false));
		assertEquals("zapr,admob,mv,is", prefs().getString("str_intm_ad_seq", null));
		assertEquals(15, prefs().getInt("vmGapBtnReq", 0));
		assertTrue(prefs().getBoolean("isGreedyEnabled", false));

		pass(3);
		// Three seconds are not enough; one more second, four in all, starts the game and finishes
		// the splash.
		assertNull(shadowOf(splash).getNextStartedActivity());
		pass(1);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertFalse(prefs().getBoolean("isAdsEnabledOnFtue", true));
		assertTrue(prefs().getBoolean("isRocQEnabled", false));
	}

	@Test
	public void oneDeniedPermissionKeepsThePromptForNextLaunch() {
		SplashScreen splash = launch(0);
		splash.findViewById(R.id.imageButton).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results(7, 8));
		// With one denial the flag is not written at all, so the next launch prompts again, while
		// the ad config is still stored.
		assertFalse(prefs().contains("dont_show_permission_again"));
		assertEquals(60, prefs().getInt("Interstitialdelay", 0));
	}

	@Test
	public void onlyMissingPermissionsAreAsked() {
		// Two of the eight are already held, so the request carries only the other six.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.RECORD_AUDIO);
		SplashScreen splash = launch(0);
		splash.findViewById(R.id.imageButton).performClick();
		assertEquals(6, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
	}

	@Test
	public void okWithEveryPermissionGrantedGoesOnAsAfterAFullGrant() {
		// With nothing left to ask, tapping OK skips the request and stores the flag directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		SplashScreen splash = launch(0);
		splash.findViewById(R.id.imageButton).performClick();
		assertTrue(prefs().getBoolean("dont_show_permission_again", false));
		pass(4);
		assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterLaunchSkipsThePromptAndGoesOn() {
		// commit() writes synchronously, so the flag is already there when the splash reads it
		// during create.
		prefs().edit().putBoolean("dont_show_permission_again", true).commit();
		SplashScreen splash = launch(0);
		assertEquals(View.GONE, splash.findViewById(R.id.permission_layout).getVisibility());
		// The video sequence is stored even when the prompt is skipped.
		assertEquals("zapr,admob,mv,is,pokkt", prefs().getString("str_vm_ad_seq", null));
		pass(4);
		assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineLaunchStartsTheGameAndAdsFillOnceTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The online NetworkInfo is kept so the network can be restored later; a null active
		// network is what makes the device offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		prefs().edit().putBoolean("dont_show_permission_again", true).commit();
		SplashScreen splash = launch(0);
		assertFalse(SplashScreen.isNetworkAvailableNow());
		assertEquals(5, prefs().getInt("intmGapBtnShown", 0));
		pass(4);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

		// Fresh managers, so the game built from the splash's own intent loads its ads from
		// scratch while offline.
		AdGame.dropManagers();
		AdGame game = new AdGame(Robolectric.buildActivity(AppActivity.class, next).setup().get());
		pass(3);
		assertTrue(game.events("interstitial").contains("zapr error load_fail_1002_no network"));
		// The failed load told the game nothing.
		assertEquals("[]", game.activity.glQueue.toString());

		shadowOf(cm).setActiveNetworkInfo(online);
		// Two seconds after the network comes back, ironSource's video is available and both
		// managers have an ad to show, which only a reload after reconnecting gives.
		pass(2);
		assertTrue(SupersonicFactory.getInstance().isRewardedVideoAvailable());
		assertTrue(AdIntManager.sharedInstance().show());
		// pass(0) runs only what is already due, here the callbacks each show posts.
		pass(0);
		assertTrue(AdVidManager.sharedInstance().show());
		pass(0);
		assertEquals("[interstitialAdComplete, videoAdComplete]", game.activity.glQueue.toString());
	}

	@Test
	public void launchBroughtToFrontFinishesAtOnce() {
		// A launch brought to front finishes at once, writes no ad config, and starts nothing even
		// after the usual 4 seconds.
		SplashScreen splash = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		assertTrue(splash.isFinishing());
		assertFalse(prefs().contains("str_intm_ad_seq"));
		pass(4);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
