package com.zalteza.zapr.basesdk.net;

import com.zalteza.zapr.basesdk.error.GenericError;

/**
 * @name NetworkError
 * 
 *     Generic Network error class extending from GenericError
 */
public class NetworkError extends GenericError {

	/**
	 * Default constructor assigning error code and the error message to default
	 * values
	 */
	public NetworkError() {
		// 1000 means unknown. The video parser's mapError falls back to the same value.
		errorCode = 1000;
		errorMessage = "Unknown error occurred!";
	}

	/**
	 * Initialization constructor which assigns the error code and the error
	 * message
	 * 
	 * @param errorCode
	 *            Error code
	 * @param errorMessage
	 *            Error message
	 */
	public NetworkError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * Function to get the error details in the form of error code and the error
	 * message
	 * 
	 * @return String containing the error code and the error message
	 */
	public String getErrorDetails() {
		// For example: "Network Error :  Error Code: 1002 Message: ...", with a double space after
		// the colon.
		return "Network Error : " + " Error Code: " + errorCode + " Message: "
				+ errorMessage;
	}
}
