/*
 * Stand-in for Supersonic's SupersonicFactory: the one Supersonic instance of the process.
 */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {

	private static Supersonic instance;

	public static synchronized Supersonic getInstance() {
		if (instance == null)
			instance = new Supersonic();
		return instance;
	}
}
