package com.zalteza.zapr.basesdk.model;

/**
 * @name UserInfo
 * 
 *     Class to store the information about the users age and gender
 */
public class UserInfo {
	/**
	 * Field representing the year of birth of user
	 */
	private int yob;

	/**
	 * Field representing the gender of user
	 */
	private String gender;

	/**
	 * Function to return year of birth from the user info object
	 * 
	 * @return int -> year of birth of user
	 */
	public int getYob() {
		// This is the int default 0 when the year of birth was never assigned.
		return yob;
	}

	/**
	 * Function to return gender from the user info object
	 * 
	 * @return String -> Gender of user like male/female
	 */
	public String getGender() {
		// This is null when the gender was never assigned, so check it before use.
		return gender;
	}

}
