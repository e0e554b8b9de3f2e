/*
 * Stand-in for the TreasureData SDK's callback.
 */
package com.treasuredata.android;

public interface TDCallback {
	void onSuccess();

	void onError(String errorCode, Exception e);
}
