/*
 * Tests the demo and OfferwallMainActivity against an OfferwallServer that reads a JSON file. The
 * tests cover the check message, which games the gallery lists and in which columns, where images
 * are saved, store links, observer events and the stored answer used offline. serve swaps the file
 * the server reads, and install and offline change what the shadow system reports. until pumps the
 * main looper while background requests finish. events is filled by the observer that open
 * registers, and the server is stopped after every test.
 */
package com.nordedex.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.offerwall.server.OfferwallServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

	/**
	 * The folder holding this file also holds red.png, which two tests copy into place.
	 */
	static final File DATA = new File("src/test/resources/offerwall/campaigns.json");
	/**
	 * An image address is this prefix plus a file name; tests pass such addresses to
	 * OfferwallUtils.getFilePath to learn where a download is saved.
	 */
	static final String IMG = "http://api.offerwall.example:9001/img/";

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds one entry per observer call: action, game and spot joined by spaces. A missing value
	 * prints as null, as in "visit null menu".
	 */
	private final List<String> events = new ArrayList<>();
	private OfferwallServer server;

	@Before
	public void grantStorage() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	private void serve(File data) throws Exception {
		// Stops the running server first, so a test can call serve several times and only the
		// latest file is answered.
		stopServer();
		server = new OfferwallServer(data);
		server.start();
	}

	private static File data(String json) throws Exception {
		File f = File.createTempFile("campaigns", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), json.getBytes());
		return f;
	}

	/**
	 * Polls up to 200 times, each round advancing the main looper clock by 100 ms and sleeping 50
	 * ms of real time so background threads can progress. The worst case is about 10 s real and 20
	 * s of looper time. The wait itself never fails, so the final evaluation is returned for
	 * callers to assert.
	 */
	static boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

	private static MainActivity demo() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * After a timed-out wait this returns whatever text the view holds.
	 */
	static String check(MainActivity demo) throws InterruptedException {
		demo.findViewById(R.id.checkCampaignButton).performClick();
		TextView message = demo.findViewById(R.id.messageView);
		until(() -> message.getVisibility() == View.VISIBLE);
		return message.getText().toString();
	}

	private ActivityController<OfferwallMainActivity> open(MainActivity demo) throws InterruptedException {
		// The observer records each event in events; the offerwall is then built from the intent
		// startOfferWallModule left on the demo.
		OfferwallMainActivity.startOfferWallModule(demo, (name, p) -> events.add(p.get("action") + " " + p.get("game_name_promotion") + " " + p.get("spot_id_promotion")), 4, "menu", false);
		ActivityController<OfferwallMainActivity> c = Robolectric.buildActivity(OfferwallMainActivity.class, shadowOf(demo).getNextStartedActivity()).setup();
		until(() -> gallery(c.get()).getChildCount() > 0);
		return c;
	}

	private static ViewGroup gallery(OfferwallMainActivity offerwall) {
		return offerwall.findViewById(R.id.offerwallGallery);
	}

	/** The promoted packages, column by column. */
	static String shown(OfferwallMainActivity offerwall) {
		// Builds one bracketed group per column from the child views' tags, with the com.example.
		// prefix removed. Columns holding red and green, then blue, give "[red,green][blue]".
		StringBuilder s = new StringBuilder();
		ViewGroup g = gallery(offerwall);
		for (int i = 0; i < g.getChildCount(); i++) {
			ViewGroup column = (ViewGroup) g.getChildAt(i);
			for (int k = 0; k < column.getChildCount(); k++) s.append(k == 0 ? "[" : ",").append(column.getChildAt(k).getTag());
			s.append("]");
		}
		return s.toString().replace("com.example.", "");
	}

	/** How many server answers the open offerwall has shown, from its log. */
	private static int answers() {
		try {
			// logString is a private static field, hence the reflection and get(null). A missing
			// field fails the test with an AssertionError.
			Field log = OfferwallMainActivity.class.getDeclaredField("logString");
			log.setAccessible(true);
			// With limit -1, split keeps empty trailing pieces, so n markers give n + 1 pieces.
			// Two answers in the log give three pieces and a result of 2.
			return log.get(null).toString().split("calling processUI in onResponse", -1).length - 1;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void install(String... packages) {
		for (String p : packages) {
			// A PackageInfo with only the package name is enough for the shadow package manager to
			// report the game as installed.
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void checkFindsActiveCampaigns() throws Exception {
		serve(DATA);
		MainActivity demo = demo();
		assertEquals("Active Campaigns Available", check(demo));
		assertEquals(View.VISIBLE, demo.findViewById(R.id.campaignButton).getVisibility());
	}

	@Test
	public void checkTellsWhyThereIsNoCampaign() throws Exception {
		// An empty object has no entry for game 4, so the check names the game and hides the
		// campaign button.
		serve(data("{}"));
		MainActivity demo = demo();
		assertEquals("No campaign for game 4", check(demo));
		assertEquals(View.GONE, demo.findViewById(R.id.campaignButton).getVisibility());
		serve(DATA);
		// With all three sample games installed, none is left to promote. Each scenario builds a
		// fresh demo after serve, so its check asks the current server.
		install("com.example.red", "com.example.green", "com.example.blue");
		assertEquals("All Games Installed or Images Campaigns Not Active", check(demo()));
		serve(new File("missing.json"));
		assertEquals("ServerError", check(demo()));
		// Going offline comes last because nothing in the test restores the network.
		offline();
		assertEquals("No Internet Connection", check(demo()));
	}

	@Test
	public void campaignsOfTheOtherOrientationDoNotCount() throws Exception {
		serve(DATA);
		assertEquals("Active Campaigns Available", check(demo()));
		// The only active image here is in a landscape campaign, so under the default portrait
		// configuration the check finds nothing to show.
		serve(data("{'4':{'Success':true,'Data':[{'layout':'Landscape','spot':[],'images':[{'status':'Active','packagename':'a'}]}]}}"));
		assertEquals("All Games Installed or Images Campaigns Not Active", check(demo()));
	}

	@Test
	public void offerwallShowsUninstalledGamesTwoAColumnAndDownloadsTheirImages() throws Exception {
		serve(DATA);
		MainActivity demo = demo();
		check(demo);
		demo.findViewById(R.id.campaignButton).performClick();
		Intent intent = shadowOf(demo).getNextStartedActivity();
		assertEquals(4, intent.getIntExtra("gameID", 0));
		assertEquals("YOUR_AD_SPOT_ID", intent.getStringExtra("adSpotId"));
		OfferwallMainActivity offerwall = Robolectric.buildActivity(OfferwallMainActivity.class, intent).setup().get();
		until(() -> gallery(offerwall).getChildCount() > 0);
		// In portrait the three uninstalled games are laid out two a column. The stored answer
		// checked next is what the offline test relies on.
		assertEquals("[red,green][blue]", shown(offerwall));
		assertTrue(offerwall.getSharedPreferences("OFFERWALL_RESPONSE_PREFS", 0).getString("OFFERWALL_RESPONSE", "").contains("com.example.blue"));
		for (String img : new String[] { "red", "green", "blue" }) {
			File f = new File(OfferwallUtils.getFilePath(offerwall, IMG + img + ".png"));
			assertTrue(img, until(f::exists));
		}
	}

	@Test
	public void imagesAreKeptWholeInAFolderTheAppMayWrite() throws Exception {
		// With storage mounted but write denied, images go to an offerwall folder beside the app's
		// files directory, named after the last part of the address.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity demo = demo();
		assertEquals(new File(app.getFilesDir().getParent(), "offerwall/red.png").getPath(), OfferwallUtils.getFilePath(demo, IMG + "red.png"));

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File dir = Files.createTempDirectory("campaigns").toFile();
		Files.copy(new File(DATA.getParentFile(), "red.png").toPath(), new File(dir, "red.png").toPath());
		String json = "{'4':{'Success':true,'Data':[{'layout':'Portrait','spot':[],'images':[" // gone.png is named but not served
				+ "{'status':'Active','packagename':'a','imgpath':'" + IMG + "gone.png'},{'status':'Active','packagename':'b','imgpath':'" + IMG + "red.png'}]}]}}";
		serve(Files.write(new File(dir, "campaigns.json").toPath(), json.getBytes()).toFile());
		open(demo);
		assertTrue(until(new File(OfferwallUtils.getFilePath(demo, IMG + "red.png"))::exists)); // downloads go one after another
		assertFalse(new File(OfferwallUtils.getFilePath(demo, IMG + "gone.png")).exists());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheLandscapeCampaignOneAColumn() throws Exception {
		serve(DATA);
		assertEquals("[orange][purple]", shown(open(demo()).get()));
	}

	@Test
	public void tapOpensTheStoreAndEveryEventReachesTheObserver() throws Exception {
		serve(DATA);
		MainActivity demo = demo();
		OfferwallMainActivity offerwall = open(demo).get();
		((ViewGroup) gallery(offerwall).getChildAt(0)).getChildAt(1).performClick();
		// The second image of the first column is green, so the tap opens its market link.
		assertEquals(Uri.parse("market://details?id=com.example.green"), shadowOf(offerwall).getNextStartedActivity().getData());
		offerwall.onBackPressed();
		assertTrue(offerwall.isFinishing());

		offerwall = open(demo).get();
		// From here the shadow app refuses to start intents that nothing resolves, so the market
		// link cannot open. Only the web store address, registered with a ResolveInfo, can start,
		// and the test expects the offerwall to start it.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.red"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		gallery(offerwall).getChildAt(0).findViewWithTag("com.example.red").performClick();
		assertEquals(web.getData(), shadowOf(offerwall).getNextStartedActivity().getData());
		offerwall.findViewById(R.id.closeBtn).performClick();
		assertTrue(offerwall.isFinishing());
		// The observer saw a visit on each open, a click carrying the package, and the button that
		// closed the offerwall, all at location menu.
		assertEquals("[visit null menu, click com.example.green menu, backBtn null menu, visit null menu, click com.example.red menu, closeBtn null menu]", events.toString());
	}

	@Test
	public void offlineTheStoredAnswerFillsTheGalleryWithDownloadedImages() throws Exception {
		MainActivity demo = demo();
		// Stores the game-4 part of DATA as the saved answer and puts red.png where its download
		// would go, before going offline.
		String answer = new JSONObject(new String(Files.readAllBytes(DATA.toPath()))).getJSONObject("4").toString();
		app.getSharedPreferences("OFFERWALL_RESPONSE_PREFS", 0).edit().putString("OFFERWALL_RESPONSE", answer).commit();
		File red = new File(OfferwallUtils.getFilePath(demo, IMG + "red.png"));
		red.getParentFile().mkdirs();
		Files.copy(new File(DATA.getParentFile(), "red.png").toPath(), red.toPath());
		offline();
		OfferwallMainActivity offerwall = open(demo).get();
		assertEquals("[red,green][blue]", shown(offerwall));
		ViewGroup column = (ViewGroup) gallery(offerwall).getChildAt(0);
		assertNotNull(((ImageView) column.getChildAt(0)).getDrawable());
		// The copied red.png gives the first image a drawable; green was never downloaded, so its
		// view has none.
		assertNull(((ImageView) column.getChildAt(1)).getDrawable());
	}

	@Test
	public void comingBackAfterAnInstallFetchesAgainWithoutIt() throws Exception {
		serve(DATA);
		MainActivity demo = demo();
		check(demo);
		ActivityController<OfferwallMainActivity> c = open(demo);
		install("com.example.red");
		// After red is installed, pausing and resuming makes the offerwall fetch again, and red
		// drops from the gallery.
		c.pause().resume();
		assertTrue(until(() -> "[green,blue]".equals(shown(c.get()))));
		install("com.example.green");
		OfferwallMainActivity again = open(demo).get(); // asks on create, and again on resume as green is new
		// Two answers in the log mean that the fetch on create and the one on resume both came
		// back.
		assertTrue(until(() -> answers() == 2));
		assertEquals("[blue]", shown(again));
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}
}
