/*
 * Receives manager events as a network name, an event type and a message.
 */
package org.cocos2dx.cpp.ads.interstitial;

public interface AdIntMgrEventCallback {
	void onEvent(String ad_name,String event_type,String event_msg);

}
