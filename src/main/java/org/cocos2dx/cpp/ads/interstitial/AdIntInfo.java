/*
 * Holds the network name that adapters attach to every event they report.
 */
package org.cocos2dx.cpp.ads.interstitial;

public class AdIntInfo {
	private String name;

	private boolean isAutocache;


	public String getName() {
		return name;
	}
	public AdIntInfo(String name) {
		this.name = name;
		isAutocache = false;
	}

}
