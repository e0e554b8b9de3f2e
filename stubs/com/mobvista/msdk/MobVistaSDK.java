/*
 * Stand-in for the Mobvista SDK's MobVistaSDK. No campaign server here, so nothing is fetched
 * ahead: each MvNativeHandler load makes its own campaigns.
 */
package com.mobvista.msdk;

import java.util.Map;

public class MobVistaSDK {

	public void preload(Map<String, Object> properties) {
	}
}
