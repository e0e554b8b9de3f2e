/*
 * Checks how GoogleLeaderboardManager merges its three result sets into the one string the native
 * game gets: the top ranks, the rows around the player, and the player's own row. Each test starts
 * an AppActivity, clears the manager's rows and feeds the sets in some order. It then reads the
 * GameCall last put on the activity's GL queue, whose toString is onGoogleCustomLBResponse with
 * the merged rows.
 */
package com.google.leaderboard;

import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.OTHERS_RANK;
import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.TOP_RANK;
import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.USER_RANK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.PrefHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleLeaderboardManagerTest {

	private AppActivity game;
	/**
	 * One shared manager serves every test, so its rows are reset in gameScreenUp.
	 */
	private final GoogleLeaderboardManager lb = GoogleLeaderboardManager.sharedInstance();

	@Before
	public void gameScreenUp() {
		// A fresh activity for each test gives an empty GL queue to read from.
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		lb.resetLbdArray();
	}

	static GoogleLeaderboardScoreEntry row(long rank, String name, LBEntryType type) {
		// Score is 1000 minus rank, so rank 42 prints as 42,958; the id is id- plus the name.
		return new GoogleLeaderboardScoreEntry(rank, 1000 - rank, name, "id-" + name, type);
	}

	static ArrayList<GoogleLeaderboardScoreEntry> rows(GoogleLeaderboardScoreEntry... e) {
		return new ArrayList<GoogleLeaderboardScoreEntry>(Arrays.asList(e));
	}

	static final ArrayList<GoogleLeaderboardScoreEntry> TOP = rows(row(1, "Ann", TOP_RANK), row(2, "Bob", TOP_RANK), row(3, "Cid", TOP_RANK));

	/** What the game got from the last merge. */
	private String gameGot() {
		List<Runnable> handed = game.glQueue;
		// Takes the last GameCall handed to the game; its toString is the call string, with each
		// row ending in a bar.
		return handed.get(handed.size() - 1).toString();
	}

	@Test
	public void playerFoundAfterThreeResultSetsInAnyOrder() {
		// Setting up the activity is expected to have stored a nonzero last_lb_timestamp in the
		// game's prefs file.
		assertTrue(game.getSharedPreferences(PrefHelper.PREFS_NAME, Context.MODE_PRIVATE).getLong("last_lb_timestamp", 0) > 0);
		lb.updateLdbArray(OTHERS_RANK, rows(row(40, "Dan", OTHERS_RANK), row(41, "Eve", OTHERS_RANK), row(42, "Me", OTHERS_RANK), row(43, "Fay", OTHERS_RANK)), null);
		lb.updateLdbArray(USER_RANK, rows(), row(42, "Me", USER_RANK));
		// With only two of the three sets in, nothing has been handed to the game yet.
		assertEquals(0, game.glQueue.size());
		lb.updateLdbArray(TOP_RANK, TOP, null);
		// Of rows 40 to 43 around the player at 42, only 41 to 43 are kept, after the three top
		// rows. The player's row carries USER_RANK.
		assertEquals("onGoogleCustomLBResponse(1,999,Ann,TOP_RANK|2,998,Bob,TOP_RANK|3,997,Cid,TOP_RANK|"
				+ "41,959,Eve,OTHERS_RANK|42,958,Me,USER_RANK|43,957,Fay,OTHERS_RANK|)", gameGot());
	}

	@Test
	public void playerNotInTheCentredRowsGetsTheTopRanksAlone() {
		lb.updateLdbArray(TOP_RANK, TOP, null);
		lb.updateLdbArray(OTHERS_RANK, rows(row(40, "Dan", OTHERS_RANK)), null);
		// The player at rank 90 is not among the centred rows, so only the top ranks are sent.
		lb.updateLdbArray(USER_RANK, rows(), row(90, "Me", USER_RANK));
		assertEquals("onGoogleCustomLBResponse(1,999,Ann,TOP_RANK|2,998,Bob,TOP_RANK|3,997,Cid,TOP_RANK|)", gameGot());
	}

	@Test
	public void noPlayerScoreSendsTheCentredRowsAlone() {
		lb.updateLdbArray(TOP_RANK, TOP, null);
		lb.updateLdbArray(OTHERS_RANK, rows(row(40, "Dan", OTHERS_RANK), row(41, "Eve", OTHERS_RANK)), null);
		// With no player row, only the centred rows are sent, and no top rows.
		lb.updateLdbArray(USER_RANK, rows(), null);
		assertEquals("onGoogleCustomLBResponse(40,960,Dan,OTHERS_RANK|41,959,Eve,OTHERS_RANK|)", gameGot());
	}

	@Test
	public void topPlayerAmongTheCentredRowsIsSentOnce() {
		lb.updateLdbArray(TOP_RANK, TOP, null);
		lb.updateLdbArray(USER_RANK, rows(), row(3, "Cid", USER_RANK));
		// Ranks 2 and 3 arrive in both the top and centred sets but are sent once each. Cid at
		// rank 3 keeps USER_RANK.
		lb.updateLdbArray(OTHERS_RANK, rows(row(2, "Bob", OTHERS_RANK), row(3, "Cid", OTHERS_RANK), row(4, "Dan", OTHERS_RANK)), null);
		assertEquals("onGoogleCustomLBResponse(1,999,Ann,TOP_RANK|2,998,Bob,TOP_RANK|3,997,Cid,USER_RANK|4,996,Dan,OTHERS_RANK|)", gameGot());
	}
}
