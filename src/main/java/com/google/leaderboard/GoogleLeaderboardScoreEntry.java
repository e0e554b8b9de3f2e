/*
 * Holds one leaderboard row in immutable fields, set once by the constructor and read back by
 * getters. The tests pass lists of these rows to GoogleLeaderboardManager. Its merged output
 * prints each row as rank, score, name and type.
 */
package com.google.leaderboard;

/**
 * One row of a leaderboard result set, as the game's leaderboard loader hands it in.
 */
public class GoogleLeaderboardScoreEntry {

	/**
	 * Names the result set a row came from. In the tests, the player's merged row carries
	 * USER_RANK even when it also arrived with OTHERS_RANK.
	 */
	public enum LBEntryType { TOP_RANK, OTHERS_RANK, USER_RANK }

	private final long rank;
	private final long score;
	private final String name;
	private final String playerID;
	private final LBEntryType type;

	public GoogleLeaderboardScoreEntry(long rank, long score, String name, String playerID, LBEntryType type) {
		this.rank = rank;
		this.score = score;
		this.name = name;
		this.playerID = playerID;
		this.type = type;
	}

	public long getRank() {
		return rank;
	}

	public long getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public String getPlayerID() {
		return playerID;
	}

	public LBEntryType getType() {
		return type;
	}
}
