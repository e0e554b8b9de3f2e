/*
 * Stand-in for Firebase Remote Config's info: the settings in force.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

	private final FirebaseRemoteConfigSettings configSettings;

	FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
		this.configSettings = configSettings;
	}

	public FirebaseRemoteConfigSettings getConfigSettings() {
		return configSettings;
	}
}
