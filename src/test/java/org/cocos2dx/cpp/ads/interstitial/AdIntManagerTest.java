/*
 * Tests the interstitial manager against the str_intm_ad_seq config. It loads the first network it
 * knows, moves on to the next network when a load fails, wraps round the sequence, shows the first
 * ready ad in sequence order, and reloads from the first network once an ad closes. The game hears
 * "interstitialAdComplete" through glQueue for every show request that shows nothing and for every
 * close. Each test builds an AdGame, which drops the singleton managers so that ads() returns a
 * fresh one, and networks named in the ads.nofill property fail their loads.
 */
package org.cocos2dx.cpp.ads.interstitial;

import static java.util.Arrays.asList;
import static org.cocos2dx.cpp.ads.AdGame.idle;
import static org.cocos2dx.cpp.ads.AdGame.idlePastNoFill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.rohitcricket.R;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.cocos2dx.cpp.ads.AdGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdIntManagerTest {

	@After
	public void fillAgain() {
		// Clears the failure list so that networks told to fail in one test still fill in the
		// next.
		System.clearProperty("ads.nofill");
	}

	private static AdIntManager ads() {
		return AdIntManager.sharedInstance();
	}

	@Test
	public void setupLoadsTheFirstKnownNetworkOfTheStoredSequence() throws Exception {
		// vmax is skipped as unknown, and "ZAPR" matches zapr, so names are compared ignoring
		// case.
		AdGame game = new AdGame("str_intm_ad_seq", "vmax,ZAPR,admob");
		idle();
		assertEquals(asList("zapr request", "zapr cache"), game.events("interstitial"));
		assertTrue(ads().isReady());
	}

	@Test
	public void aLoadFailureMovesTheLoadOnToTheNextNetwork() throws Exception {
		System.setProperty("ads.nofill", "admob");
		AdGame game = new AdGame("str_intm_ad_seq", "admob,zapr");
		idlePastNoFill();
		// zapr's request is logged before admob's failure event; the 3 is the no-fill code
		// InterstitialAd passes to onAdFailedToLoad.
		assertEquals(asList("admob request", "zapr request", "admob error load_fail_3", "zapr cache"), game.events("interstitial"));
	}

	@Test
	public void failuresWrapRoundTheSequence() throws Exception {
		System.setProperty("ads.nofill", "admob,zapr");
		AdGame game = new AdGame("str_intm_ad_seq", "admob,zapr");
		idlePastNoFill(); // admob fails; zapr's load goes out and fails too
		System.clearProperty("ads.nofill");
		idlePastNoFill();
		// After zapr's no-fill (1001) the load wraps back to admob, which now fills.
		assertEquals(asList("admob request", "zapr request", "admob error load_fail_3", "admob request",
				"zapr error load_fail_1001_no fill", "admob cache"), game.events("interstitial"));
	}

	@Test
	public void aShowFailureEndsTheAdForTheGameAndLoadsAgain() throws Exception {
		AdGame game = new AdGame("str_intm_ad_seq", "is");
		idle();
		// the ad went between the game's isReady and the show
		((List<AdInterstitial>) AdGame.field(AdIntManager.class, "adsList").get(ads())).get(0).show();
		idle();
		assertEquals(asList("ironsrc error show_fail_no interstitial loaded", "ironsrc close", "ironsrc request", "ironsrc cache"),
				game.events("interstitial"));
		assertEquals("[interstitialAdComplete]", game.activity.glQueue.toString());
	}

	@Test
	public void showTellsTheGameAtOnceUnlessReadyAndNotWithinTheShownGap() throws Exception {
		// intmGapBtnReq sets the request gap to 1 second.
		AdGame game = new AdGame("str_intm_ad_seq", "zapr,admob", "intmGapBtnReq", 1);
		assertFalse(ads().show()); // zapr still loading, within the request gap: no reload
		// The gap is measured in wall-clock time rather than by the looper, so a real 1.1-second
		// sleep is needed to pass it.
		Thread.sleep(1100);
		assertFalse(ads().show()); // the request gap has passed: admob's load goes out too
		// Each not-ready show told the game at once.
		assertEquals("[interstitialAdComplete, interstitialAdComplete]", game.activity.glQueue.toString());
		idle();
		assertTrue(ads().show()); // both ready: the first in sequence order shows
		idle();
		// Refused within the shown gap: "show_request" is logged with no outcome event, and the
		// game is told again.
		assertFalse(ads().show()); // within the shown gap
		assertEquals(asList("zapr request", "show_request", "show_not_ready", "show_request", "show_not_ready", "admob request",
				"show_reload", "zapr cache", "admob cache", "show_request", "show_success", "zapr render", "zapr close",
				"show_request"), game.events("interstitial"));
		// Four in all: two not-ready shows, zapr's close, and the refusal within the gap.
		assertEquals(4, game.activity.glQueue.size());
	}

	@Test
	public void closingTellsTheGameAndLoadsFromTheFirstNetworkAgain() throws Exception {
		System.setProperty("ads.nofill", "admob");
		AdGame game = new AdGame("str_intm_ad_seq", "admob,zapr");
		idlePastNoFill();
		System.clearProperty("ads.nofill");
		// Discards the load events, so only what the show causes is compared below.
		game.events("interstitial");
		ads().show();
		idle();
		assertEquals("[interstitialAdComplete]", game.activity.glQueue.toString());
		// After the close the reload begins at admob, the first in the sequence, even though zapr
		// was the ad shown.
		assertEquals(asList("show_request", "show_success", "zapr render", "zapr close", "admob request", "admob cache"),
				game.events("interstitial"));
	}

	@Test
	public void mobvistaShowsTheCampaignInItsOwnDialog() throws Exception {
		// Every image URL is answered with a PNG through the http proxy settings; the finally
		// block stops the server and clears the proxy host so later tests fetch directly.
		HttpServer images = AdGame.imageHost();
		try {
			AdGame game = new AdGame("str_intm_ad_seq", "mv");
			idle();
			ads().show();
			Dialog dialog = ShadowDialog.getLatestDialog();
			ImageView image = dialog.findViewById(R.id.imageView_campaign), icon = dialog.findViewById(R.id.iv_icon);
			// The images arrive on another thread; this polls up to 100 times at 20 ms, about 2
			// seconds, idling each time to run the posted view updates.
			for (int i = 0; i < 100 && icon.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(20);
				idle();
			}
			assertTrue(icon.getDrawable() != null && image.getDrawable() != null);
			assertEquals("Campaign 1", ((TextView) dialog.findViewById(R.id.tv_cname)).getText().toString());
			image.performClick();
			// The image tap and the install tap each log a click.
			dialog.findViewById(R.id.button_install).performClick();
			dialog.findViewById(R.id.button_close).performClick();
			idle();
			assertFalse(dialog.isShowing());
			assertEquals(asList("mobvista request", "mobvista cache", "show_request", "show_success", "mobvista click", "mobvista click",
					"mobvista close", "mobvista request", "mobvista cache"), game.events("interstitial"));
			assertEquals("[interstitialAdComplete]", game.activity.glQueue.toString());
		} finally {
			images.stop(0);
			System.clearProperty("http.proxyHost");
		}
	}
}
