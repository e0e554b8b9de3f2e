/*
 * Tests the video manager against the str_vm_ad_seq config. Manager-driven networks load one at a
 * time in sequence order, while ironSource caches on its own and is passed over in the load chain.
 * A failed load moves on and wraps round; a request gap of vmGapBtnReq seconds with nothing ready
 * sends the next network's load; a show plays the first ready ad, rewards, tells the game
 * "videoAdComplete", and reloads from the first network. After each test the failure list is
 * cleared and the managers are dropped.
 */
package org.cocos2dx.cpp.ads.video;

import static java.util.Arrays.asList;
import static org.cocos2dx.cpp.ads.AdGame.field;
import static org.cocos2dx.cpp.ads.AdGame.idle;
import static org.cocos2dx.cpp.ads.AdGame.idlePastNoFill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalteza.zapr.videosdk.ZaprVideoAd;
import com.zalteza.zapr.videosdk.ZaprVideoAdEventListener;

import java.util.List;

import org.cocos2dx.cpp.ads.AdGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdVidManagerTest {

	@After
	public void stop() throws Exception {
		System.clearProperty("ads.nofill");
		// dropManagers also empties the video manager's ad list, so retry timers still pending
		// from this test load nothing in the next.
		AdGame.dropManagers();
	}

	private static AdVidManager ads() {
		return AdVidManager.sharedInstance();
	}

	@Test
	public void setupLoadsTheFirstManagerDrivenNetworkOnly() throws Exception {
		// vmax is unknown; ironSource caches without a request; zapr, the first manager-driven
		// network, fills, so admob is never asked.
		AdGame game = new AdGame("str_vm_ad_seq", "vmax,is,Zapr,admob");
		idle();
		assertEquals(asList("zapr request", "ironsrc cache", "zapr cache"), game.events("video"));
	}

	@Test
	public void aLoadFailureMovesTheLoadOnPastAutocachingNetworks() throws Exception {
		System.setProperty("ads.nofill", "admob");
		AdGame game = new AdGame("str_vm_ad_seq", "admob,is,zapr");
		idlePastNoFill();
		// After admob fails, "is" is passed over and zapr takes the load.
		assertEquals(asList("admob request", "ironsrc cache", "zapr request", "admob error load_fail_3", "zapr cache"), game.events("video"));
	}

	@Test
	public void failuresWrapRoundTheSequence() throws Exception {
		System.setProperty("ads.nofill", "zapr,admob");
		AdGame game = new AdGame("str_vm_ad_seq", "zapr,admob");
		idlePastNoFill(); // zapr fails; admob's load goes out and fails too
		System.clearProperty("ads.nofill");
		idlePastNoFill();
		assertEquals(asList("zapr request", "admob request", "zapr error load_fail_1001_no fill", "zapr request",
				"admob error load_fail_3", "zapr cache"), game.events("video"));
	}

	@Test
	public void theRequestGapPassingWithNothingReadyMovesTheLoadOn() throws Exception {
		AdGame game = new AdGame("str_vm_ad_seq", "zapr,admob", "vmGapBtnReq", 1);
		// The 2-second sleep lets the 1-second gap lapse in real time while zapr's answer is still
		// queued, so idle() runs zapr's cache and also sends admob's load.
		Thread.sleep(2000); // zapr's answer still waits on the main thread
		idle();
		assertEquals(asList("zapr request", "zapr cache", "admob request", "admob cache"), game.events("video"));
	}

	@Test
	public void aFailedLoadTakesItsRetryWithIt() throws Exception {
		System.setProperty("ads.nofill", "admob,zapr");
		AdGame game = new AdGame("str_vm_ad_seq", "admob,zapr", "vmGapBtnReq", 2);
		Thread.sleep(1300);
		// With a 2-second gap, admob's retry would fall due about 2 seconds after its start, and
		// zapr's about 2 seconds after zapr's later start.
		idlePastNoFill(); // admob fails; zapr's load goes out with a retry of its own
		Thread.sleep(1000); // admob's retry would be due now, zapr's not yet
		idle();
		// No further request appears: admob's retry went with its failed load, and zapr's was not
		// yet due.
		assertEquals(asList("admob request", "zapr request", "admob error load_fail_3"), game.events("video"));
	}

	@Test
	public void showShowsTheFirstReadyAdRewardsTheGameAndClosingRestartsFromTheFirst() throws Exception {
		System.setProperty("ads.nofill", "admob");
		AdGame game = new AdGame("str_vm_ad_seq", "admob,zapr,is");
		idlePastNoFill();
		System.clearProperty("ads.nofill");
		game.events("video");
		assertTrue(ads().show());
		idle();
		// Refused within the shown gap, so the game's queue holds only the one completed video.
		assertFalse(ads().show()); // within the shown gap
		// zapr is shown because admob failed; after the close the reload starts at admob again.
		assertEquals(asList("show_request", "show_success", "zapr render", "zapr rewarded", "zapr close", "admob request",
				"admob cache", "show_request"), game.events("video"));
		assertEquals("[videoAdComplete]", game.activity.glQueue.toString());
	}

	@Test
	public void readinessCountsAutocachingNetworksOnlyForShowing() throws Exception {
		// With no known network there is nothing to load, so the manager is not ready.
		new AdGame("str_vm_ad_seq", "vmax"); // no network the manager knows: nothing to load
		assertFalse(ads().isReady(false));
		AdGame game = new AdGame("str_vm_ad_seq", "is");
		idle();
		assertTrue(ads().isReady(false));
		// ironSource counts as ready for showing, but not in the check that excludes autocaching
		// networks.
		assertFalse(ads().isReadyNonAutoCaching(false));
		ads().show();
		idle();
		assertEquals(asList("ironsrc cache", "show_request", "show_success", "ironsrc render", "ironsrc rewarded", "ironsrc close",
				"ironsrc cache"), game.events("video"));
		assertEquals("[videoAdComplete]", game.activity.glQueue.toString());
	}

	@Test
	public void pokktHoldsALoadAskedBeforeItsInitSucceeds() throws Exception {
		AdGame game = new AdGame("str_vm_ad_seq", "pokkt");
		// Nothing is logged before idle(): Pokkt's init success is answered on the main looper,
		// and the manager holds the load until then.
		assertEquals(asList(), game.events("video"));
		idle();
		assertEquals(asList("pokkt request", "pokkt cache"), game.events("video"));
	}

	@Test
	public void zaprEventsReachTheManager() throws Exception {
		AdGame game = new AdGame("str_vm_ad_seq", "zapr,admob");
		idle();
		ZaprVideoAd zapr = ((AdVidZapr) ((List<?>) field(AdVidManager.class, "adsList").get(ads())).get(0)).mZaprVideoAd;
		((ZaprVideoAdEventListener) field(ZaprVideoAd.class, "listener").get(zapr)).onVideoAdClicked(); // a tap on the video
		// zapr now fails, so the reload after the close moves on to admob.
		System.setProperty("ads.nofill", "zapr");
		ads().show();
		idlePastNoFill();
		assertEquals(asList("zapr request", "zapr cache", "zapr click", "show_request", "show_success", "zapr render",
				"zapr rewarded", "zapr close", "zapr request", "admob request", "zapr error load_fail_1001_no fill", "admob cache"),
				game.events("video"));
	}
}
