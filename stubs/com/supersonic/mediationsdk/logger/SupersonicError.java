/*
 * Stand-in for Supersonic's SupersonicError: why an init, load or show failed.
 */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {

	private final String errorMessage;

	public SupersonicError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return errorMessage;
	}
}
