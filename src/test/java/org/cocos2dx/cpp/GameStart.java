/*
 * Runs the game's start as a launcher and a person would, printing each step and saving screens.
 * The splash starts from a launcher intent, and its permission prompt is answered with every
 * permission granted. The activity it starts 4 s later is printed along with the stored
 * preferences. AppActivity is then built from that intent and plays through an interstitial and a
 * video in playGame. The analytics upload is printed after the game stops. shot is shared with the
 * other start classes for saving screens.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.nordedex.rohitcricket.R;
import com.sun.net.httpserver.HttpServer;
import com.treasuredata.android.TreasureData;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.cpp.ads.AdGame;
import org.cocos2dx.cpp.ads.interstitial.AdIntManager;
import org.cocos2dx.cpp.ads.video.AdVidManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's start, as the launcher and a person run it: `-Dtest=GameStart` (not part of the suite). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameStart {

	static void shot(Activity a, String name) throws Exception {
		// Runs pending main-looper work first, so posted layout and drawing changes appear in the
		// picture.
		shadowOf(Looper.getMainLooper()).idle();
		shot(a.getWindow(), name);
	}

	/** Saves the window as target/NAME.png; the other starts save their screens through it too. */
	public static void shot(Window w, String name) throws Exception {
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw, and the target folder must exist for the file to open. PNG is lossless, so the
		// quality of 100 is ignored.
		View v = w.getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screen saved: target/" + name + ".png");
	}

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		System.out.println("launcher started SplashScreen; permission prompt visible: "
				+ (splash.findViewById(R.id.permission_layout).getVisibility() == View.VISIBLE));
		shot(splash, "splash");

		splash.findViewById(R.id.imageButton).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
		// Drops the activity the click started, so the next read returns the one the splash starts
		// after its delay.
		shadowOf(splash).getNextStartedActivity();
		System.out.println("OK pressed; the system asks for " + asked.requestedPermissions.length + " permissions; all granted");
		// Every element is 0, which is PackageManager.PERMISSION_GRANTED, so the result reports
		// all permissions granted.
		int[] granted = new int[asked.requestedPermissions.length];
		// The shadow app grants them too, so later permission checks agree with the result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

		// Advances the main looper clock by 4 s, so the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("4 s later the splash started " + next.getComponent().getShortClassName()
				+ " and is finishing: " + splash.isFinishing());
		// The TreeMap sorts the keys, so the printout order is stable.
		Map<String, ?> stored = new TreeMap<String, Object>(RuntimeEnvironment.getApplication()
				.getSharedPreferences(PrefHelper.PREFS_NAME, Context.MODE_PRIVATE).getAll());
		System.out.println("stored values (" + stored.size() + "): " + stored);

		// Written before the game activity is built from next.
		PrefHelper.setStringForKey(splash, "str_intm_ad_seq", "mv,zapr,admob,is");
		System.out.println("the config puts \"mv\" first in the interstitial sequence");
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next).setup();
		System.out.println("game screen up: " + game.get().getClass().getSimpleName());
		shot(game.get(), "game");
		playGame(game.get());

		// Stopping the game writes its session events before the upload file is read.
		game.pause().stop();
		File upload = new File(RuntimeEnvironment.getApplication().getFilesDir(), TreasureData.UPLOAD_FILE);
		System.out.println("analytics uploaded:");
		for (String line : Files.readAllLines(upload.toPath()))
			System.out.println("  " + line);
		game.destroy();
	}

	/** What the native game would do once it runs. */
	private void playGame(AppActivity game) throws Exception {
		HttpServer images = AdGame.imageHost(); // where the campaigns' icons come from
		System.out.println("the game asks for an interstitial; ready: " + AdIntManager.sharedInstance().isReady());
		AdIntManager.sharedInstance().show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Waits up to 100 × 20 ms, 2 s in all, for the icon to show, and goes on without failing
		// if it does not.
		for (int i = 0; i < 100 && dialog.findViewById(R.id.iv_icon).getVisibility() != View.VISIBLE; i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
		shot(dialog.getWindow(), "interstitial_mobvista");
		// The image host is stopped once the screen is saved.
		images.stop(0);
		dialog.findViewById(R.id.button_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("closed; the game got " + game.glQueue);

		System.out.println("the game asks for a video; ready: " + AdVidManager.sharedInstance().isReady(false));
		// Logging is on only around show, so the TreasureData log tag holds just the video's
		// events.
		TreasureData.enableLogging();
		AdVidManager.sharedInstance().show();
		shadowOf(Looper.getMainLooper()).idle();
		TreasureData.disableLogging();
		for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("TreasureData"))
			System.out.println("  " + event.msg.replaceAll(", td_[a-z_]+=[^,}]*", ""));
		System.out.println("the game got " + game.glQueue);
	}
}
