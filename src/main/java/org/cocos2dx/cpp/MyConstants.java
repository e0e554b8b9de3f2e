package org.cocos2dx.cpp;

/**
 * Build-wide switches and network keys. The keys are placeholders, like the code's other ids.
 */
public class MyConstants {

	/** Test ads, debug logs and the test analytics database. */
	public static boolean bDebugDevice = false;

	public static String GET_MY_POKKT_APP_ID() {
		return "YOUR_POKKT_APP_ID";
	}

	public static String GET_MY_POKKT_SEC_KEY() {
		return "YOUR_POKKT_SECURITY_KEY";
	}
}
