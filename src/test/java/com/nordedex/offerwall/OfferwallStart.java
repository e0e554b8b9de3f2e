/*
 * Walks the offerwall demo step by step against an OfferwallServer that reads OfferwallTest.DATA,
 * printing what each step shows and saving screens through GameStart.shot. The demo is set up,
 * storage is granted and the campaign is checked. open then clicks the campaign button, builds the
 * offerwall from the intent the demo started, and waits for its images. After a tap on the first
 * promotion and Back, the configuration turns landscape and the offerwall is opened and closed
 * once more.
 */
package com.nordedex.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordedex.offerwall.server.OfferwallServer;

import org.cocos2dx.cpp.GameStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The offerwall demo as a person runs it, against the server stand-in with the sample campaigns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferwallStart {

	@Test
	public void run() throws Exception {
		OfferwallServer server = new OfferwallServer(OfferwallTest.DATA);
		server.start();
		// The finally block stops the server even when a step throws.
		try {
			MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
			// getNextStartedActivity takes the intent off the queue, so the intent read later in
			// open is the offerwall's.
			System.out.println("demo opened, asks for storage: " + shadowOf(demo).getNextStartedActivity());
			shadowOf(demo.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
			System.out.println("storage allowed");
			System.out.println("Check Campaign -> " + OfferwallTest.check(demo));
			GameStart.shot(demo.getWindow(), "offerwall-demo");
			OfferwallMainActivity wall = open(demo);
			((ViewGroup) ((ViewGroup) wall.findViewById(R.id.offerwallGallery)).getChildAt(0)).getChildAt(0).performClick();
			System.out.println("tap the first promotion -> " + shadowOf(wall).getNextStartedActivity().getData());
			wall.onBackPressed();
			System.out.println("back -> offerwall closed: " + wall.isFinishing());
			// The added qualifier applies to activities built afterwards, so the second open shows
			// the landscape campaign.
			RuntimeEnvironment.setQualifiers("+land");
			System.out.println("device turned to landscape");
			open(demo).onBackPressed();
		} finally {
			server.stop();
		}
	}

	private static OfferwallMainActivity open(MainActivity demo) throws Exception {
		demo.findViewById(R.id.campaignButton).performClick();
		// Relays the events to the demo, which logs only their names, printing them whole.
		OfferwallMainActivity.initOfferwallEventCallback((name, params) -> {
			System.out.println("event " + name + " " + params);
			demo.onListenEvents(name, params);
		});
		OfferwallMainActivity wall = Robolectric.buildActivity(OfferwallMainActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
		ViewGroup gallery = wall.findViewById(R.id.offerwallGallery);
		// Waits until the gallery has a column and every ImageView in it holds a drawable, so the
		// saved screen shows loaded images.
		OfferwallTest.until(() -> gallery.getChildCount() > 0 && loaded(gallery));
		String shown = OfferwallTest.shown(wall);
		System.out.println("Offerwall opened: " + shown);
		// Only the landscape campaign contains orange, as the landscape test in OfferwallTest
		// shows.
		GameStart.shot(wall.getWindow(), shown.contains("orange") ? "offerwall-landscape" : "offerwall-portrait");
		return wall;
	}

	/**
	 * A view that is not an ImageView is cast to ViewGroup, so the tree must hold only those two
	 * kinds. A group with no children counts as loaded.
	 */
	private static boolean loaded(View v) {
		if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			if (!loaded(((ViewGroup) v).getChildAt(i))) return false;
		}
		return true;
	}
}
