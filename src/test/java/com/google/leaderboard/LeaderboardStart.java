/*
 * Runs one full merge on a fresh activity and prints what the game's GL queue received, asserting
 * nothing, so the output can be read by eye.
 */
package com.google.leaderboard;

import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.OTHERS_RANK;
import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.TOP_RANK;
import static com.google.leaderboard.GoogleLeaderboardScoreEntry.LBEntryType.USER_RANK;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard merge as the game's loader runs it: `-Dtest=LeaderboardStart` (not part of the suite). */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardStart {

	@Test
	public void merge() {
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		GoogleLeaderboardManager lb = GoogleLeaderboardManager.sharedInstance();
		// The manager is shared, so rows from any earlier run are cleared before the three sets go
		// in.
		lb.resetLbdArray();
		lb.updateLdbArray(TOP_RANK, new ArrayList<GoogleLeaderboardScoreEntry>(Arrays.asList(
				new GoogleLeaderboardScoreEntry(1, 5120, "Ann", "p1", TOP_RANK),
				new GoogleLeaderboardScoreEntry(2, 4990, "Bob", "p2", TOP_RANK),
				new GoogleLeaderboardScoreEntry(3, 4800, "Cid", "p3", TOP_RANK))), null);
		// The player, Me at rank 58, sits inside the centred rows 56 to 59.
		// playerFoundAfterThreeResultSetsInAnyOrder has the same shape, and there only the row
		// before and the row after the player were kept.
		lb.updateLdbArray(OTHERS_RANK, new ArrayList<GoogleLeaderboardScoreEntry>(Arrays.asList(
				new GoogleLeaderboardScoreEntry(56, 2100, "Dan", "p56", OTHERS_RANK),
				new GoogleLeaderboardScoreEntry(57, 2050, "Eve", "p57", OTHERS_RANK),
				new GoogleLeaderboardScoreEntry(58, 2040, "Me", "p58", OTHERS_RANK),
				new GoogleLeaderboardScoreEntry(59, 1990, "Fay", "p59", OTHERS_RANK))), null);
		// The USER_RANK set completes the three, which is when the tests see a call handed to the
		// game.
		lb.updateLdbArray(USER_RANK, new ArrayList<GoogleLeaderboardScoreEntry>(),
				new GoogleLeaderboardScoreEntry(58, 2040, "Me", "p58", USER_RANK));
		// Prints the queue's toString, which lists each GameCall's call string.
		System.out.println("the game got: " + game.glQueue);
	}
}
