/*
 * Stand-in for Pokkt's PokktConfig: the app's identity for Pokkt's server. There is no such server
 * here, so nothing reads it.
 */
package com.app.pokktsdk;

import com.app.pokktsdk.enums.PokktIntegrationType;

public class PokktConfig {

	public void setApplicationId(String applicationId) {
	}

	public void setSecurityKey(String securityKey) {
	}

	public void setIntegrationType(PokktIntegrationType integrationType) {
	}

	public void setThirdPartyUserId(String userId) {
	}
}
