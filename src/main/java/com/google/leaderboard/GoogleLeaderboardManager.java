/*
 * Gathers leaderboard results that arrive from three separate asynchronous callbacks: the top
 * ranks, the ranks around the player, and the player's own score. It merges them into one list and
 * sends that list to native code as a delimited string. updateLdbArray buffers each part and
 * counts the calls; on the third call prepareFinalData merges, serializes and clears the buffers.
 * resetLbdArray empties every list, the counter and the player entry, and records the current time
 * in preferences.
 */
package com.google.leaderboard;

import android.util.Log;

import com.carlospinan.utils.NativeUtils;
import com.carlospinan.utils.UtilActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.cpp.PrefHelper;

public class GoogleLeaderboardManager {
	
	/**
	 * Volatile, so the double-checked locking in sharedInstance never hands out a partly built
	 * object.
	 */
	private static volatile GoogleLeaderboardManager instance = null;
	
	/** to manage async callbacks */
	private int counter = 0;
	

	/**
	 * Set by a USER_RANK update; when it is null, prepareFinalData falls back to the centered
	 * ranks only.
	 */
	private GoogleLeaderboardScoreEntry playerScoreData = null;
	
	/**
	 * Not cleared by prepareFinalData when a player entry exists, so rounds append to it unless
	 * resetLbdArray runs in between.
	 */
	ArrayList<GoogleLeaderboardScoreEntry> ldbArray_final = null;
	
	
	ArrayList<GoogleLeaderboardScoreEntry> ldbArray_TopRanks = null;
	ArrayList<GoogleLeaderboardScoreEntry> ldbArray_PlayerCentered = null;
	
	
	private GoogleLeaderboardManager() { // Private constructor, we dont want direct instances of this one
		ldbArray_final =  new ArrayList<GoogleLeaderboardScoreEntry>();
		
    	ldbArray_TopRanks = new ArrayList<GoogleLeaderboardScoreEntry>();
    	
    	ldbArray_PlayerCentered = new ArrayList<GoogleLeaderboardScoreEntry>();
	}
	
	/** get the instance of the singleton */
	public static GoogleLeaderboardManager sharedInstance() {
		// Once the instance exists, it is returned without taking the lock.
		if (instance != null) {
			return instance;
		}
		synchronized (GoogleLeaderboardManager.class) { // synchronization for threadsafety
			// check if not initialized
			if (instance == null) {
				instance = new GoogleLeaderboardManager(); // inside the "if", this will win only in the first shot				
			}
		}
		return instance;
	}
	

	
	/** finalArray */
	public ArrayList<GoogleLeaderboardScoreEntry> getLdbArray() {
		return ldbArray_final;
	}
	public void setLdbArray(ArrayList<GoogleLeaderboardScoreEntry> ldbArray) {
		this.ldbArray_final = ldbArray;
	}
	
	/**
	 * Returns the same day at 00:00:00.000 in the default time zone, so two times on one day
	 * compare equal.
	 */
	public static Calendar getDatePart(Date date){
		Calendar cal = Calendar.getInstance();       // get calendar instance
		cal.setTime(date);                           // set cal to date
		cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
		cal.set(Calendar.MINUTE, 0);                 // set minute in hour
		cal.set(Calendar.SECOND, 0);                 // set second in minute
		cal.set(Calendar.MILLISECOND, 0);            // set millisecond in second

		return cal;                                  // return the date part
	}
	/**
	 * Counts calendar days by stepping the start forward one day at a time; Monday 23:00 to
	 * Wednesday 01:00 gives 2. An end on or before the start's day gives 0.
	 */
	public static long daysBetween(Date startDate, Date endDate) {
		Calendar sDate = getDatePart(startDate);
		Calendar eDate = getDatePart(endDate);

		long daysBetween = 0;
		while (sDate.before(eDate)) {
			sDate.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}
	
	public void resetLbdArray() {
		long timeStamp = System.currentTimeMillis();
		PrefHelper.setLongForKey(UtilActivity.getInstance(), "last_lb_timestamp", timeStamp ); // refresh timestamp
		
		
		if(ldbArray_final!=null){
			ldbArray_final.clear();
		}
		if(ldbArray_TopRanks!=null){
			ldbArray_TopRanks.clear();
		}
		if(ldbArray_PlayerCentered!=null){
			ldbArray_PlayerCentered.clear();
		}
		counter = 0;
		playerScoreData = null;
	}
	
	/**
	 * Every call counts toward the three expected, whatever its type; two TOP_RANK calls and one
	 * USER_RANK call also trigger the merge.
	 */
	public void updateLdbArray (GoogleLeaderboardScoreEntry.LBEntryType _type, ArrayList<GoogleLeaderboardScoreEntry> _ldbArray, GoogleLeaderboardScoreEntry _playerScoreData) {
		
    	if(GoogleLeaderboardScoreEntry.LBEntryType.TOP_RANK == _type) { // top 3
    		ldbArray_TopRanks.addAll(_ldbArray);
    	} 
    	if(GoogleLeaderboardScoreEntry.LBEntryType.OTHERS_RANK == _type) { // center with current player
    		ldbArray_PlayerCentered.addAll(_ldbArray);
    	} 
    	if(GoogleLeaderboardScoreEntry.LBEntryType.USER_RANK == _type) {
    		setPlayerScoreData(_playerScoreData);
    	} 
    	
    	counter++;
    	
    	if(counter>=3){ 
    		prepareFinalData();
    	}
		
	}

	private void prepareFinalData(){
		
		ldbArray_final.addAll(ldbArray_TopRanks);
		
		// Once the player's row is found at index j, row j-1 is added, then every row from j
		// onward; earlier rows are skipped. With 5 centered rows and the player at index 2, rows 1
		// to 4 are added.
		int playerIndex = -1;	
		if( playerScoreData!=null ) {
			for (int j = 0; j < ldbArray_PlayerCentered.size(); j++) {
				GoogleLeaderboardScoreEntry e = ldbArray_PlayerCentered.get(j);
				
				if (e.getPlayerID().equalsIgnoreCase(playerScoreData.getPlayerID())) {
					playerIndex = j; // once the player is found
					if( j-1 >=0 ) {
						ldbArray_final.add(ldbArray_PlayerCentered.get(j-1)); // add no.2
					}
				}
				if (j >= playerIndex && playerIndex > -1) {
					ldbArray_final.add(e); // add center players
				}
				
			}
		}else{ // no score registered yet by the player, so add center ranks
			// Discards the top ranks added above, so only the centered rows remain.
			ldbArray_final.clear();
			ldbArray_final.addAll(ldbArray_PlayerCentered); 
		}
		
		String finalString = "";
		// A row whose player is also in the top ranks is written only within the leading top-rank
		// positions, so that player is not listed twice. Each row is written as
		// "rank,score,name,TYPE|".
		for (int i = 0; i < ldbArray_final.size(); i++) {
			
			GoogleLeaderboardScoreEntry e = ldbArray_final.get(i);
			if( !isOnTop3(e.getPlayerID())|| 
					(isOnTop3(e.getPlayerID()) && i <= ldbArray_TopRanks.size()-1)
			  )
			{
				finalString += (e.getRank() + ",");
				finalString += (e.getScore() + ",");
				finalString += (e.getName() + ","); 
				
				GoogleLeaderboardScoreEntry.LBEntryType _type = e.getType();
				
				// The player's own row is labelled USER_RANK, whatever its stored type.
				if (playerScoreData!=null && e.getPlayerID().equalsIgnoreCase(playerScoreData.getPlayerID())) { // detect current playerow
					_type = GoogleLeaderboardScoreEntry.LBEntryType.USER_RANK;
				}
				
				finalString += (_type + "|");
			}
		}
				
		Log.e("LDB", "finalString=" + finalString);
		NativeUtils.sharedInstance().onGoogleCustomLBResponse(finalString);
		
		/* ldb has finished => reset */
		ldbArray_TopRanks.clear();
		ldbArray_PlayerCentered.clear();
		counter = 0;
		
	}
	/**
	 * Player IDs are compared ignoring case, as in prepareFinalData.
	 */
	private boolean isOnTop3(String playerID){
		for (GoogleLeaderboardScoreEntry e :ldbArray_TopRanks) {
			if(e.getPlayerID().equalsIgnoreCase(playerID)){
				return true;
			}
		}
		return false;
	}

	public GoogleLeaderboardScoreEntry getPlayerScoreData() {
		return playerScoreData;
	}

	public void setPlayerScoreData(GoogleLeaderboardScoreEntry playerScoreData) {
		this.playerScoreData = playerScoreData;
	}

	
}
