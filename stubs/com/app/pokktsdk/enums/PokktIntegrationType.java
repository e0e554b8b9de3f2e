/*
 * Stand-in for Pokkt's PokktIntegrationType: which ad kinds the app integrates.
 */
package com.app.pokktsdk.enums;

public enum PokktIntegrationType {
	INTEGRATION_TYPE_VIDEO_ONLY
}
