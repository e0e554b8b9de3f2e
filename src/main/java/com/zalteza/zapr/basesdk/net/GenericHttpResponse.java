package com.zalteza.zapr.basesdk.net;

/**
 * @name GenericHttpResponse
 * 
 *     Generic Http response
 */
public class GenericHttpResponse {

	/**
	 * Boolean which indicates if the request is successful or not
	 */
	public boolean isRequestSuccessful = false;

	/**
	 * Integer variable indicating the http response code received after making
	 * the request. The response code is sent by the server and it abides by the
	 * http rules like HTTP 200 success
	 */
	public int httpResponseCode;

	/**
	 * String indicating the http response message. For example /OK in case of
	 * successful requests
	 */
	public String getHttpResponseMessage;

	/**
	 * Data received after making a successful request
	 */
	public String responseData;

	/**
	 * The content type in the response
	 */
	public String contentType;

	/**
	 * Error that occurred if the request failed
	 */
	public NetworkError error;

	/**
	 * Initializes the fields with the default values
	 */
	public GenericHttpResponse() {
		// Starts with the default error 1000, so failure paths only overwrite its code and
		// message.
		error = new NetworkError();
	}
}
