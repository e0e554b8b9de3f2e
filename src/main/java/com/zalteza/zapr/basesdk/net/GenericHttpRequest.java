package com.zalteza.zapr.basesdk.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * @name GenericHttpRequest
 * 
 *     Generic HTTP / REST request class
 */
public class GenericHttpRequest {

	/**
	 * The http method to be used GET | POST | PUT | DELETE
	 */
	public String httpMethod = "GET";

	/**
	 * The base url for this request. All the request parameters are appended to
	 * this base url for making the request to the server
	 */
	public String requestBaseUrl;

	/**
	 * The hashmap of request Http request parameters
	 */
	private HashMap<String, String> requestParameters = new HashMap<String, String>();

	/**
	 * The hashmap of Request HTTP headers
	 */
	private HashMap<String, String> requestHeaders = new HashMap<String, String>();

	/**
	 * The POST data for POST requests. POST Data is passed as raw data.
	 */
	public String postData;

	/**
	 * The function used to get the complete request url with the added request
	 * parameters
	 * 
	 * @return String Request url with all the request parameters
	 */
	public String getCompleteRequestUrl() {

		// requestBaseUrl must be non-null here, because StringBuilder throws on null.
		StringBuilder completeUrlBuf = new StringBuilder(requestBaseUrl);

		if (null != requestParameters && requestParameters.size() > 0) {

			if (!requestBaseUrl.contains("?"))
				completeUrlBuf.append("?");

			Set<String> keys = requestParameters.keySet();

			// HashMap order is unspecified, so parameter order in the URL may differ between runs.
			for (String key : keys) {

				String value = requestParameters.get(key);

				// Null or empty values drop the whole pair, key included.
				if (!TextUtils.isEmpty(value)) {
					completeUrlBuf.append("&");
					// Only the value is URL-encoded. The key is appended as is.
					completeUrlBuf.append(key);
					completeUrlBuf.append("=");
					try {
						completeUrlBuf.append(URLEncoder.encode(value, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

		}

		return completeUrlBuf.toString();
	}

	/**
	 * Function used to add request HTTP headers. These request headers are sent
	 * while making HTTP Request
	 * 
	 * @param key
	 *            Header name
	 * @param value
	 *            Header value
	 */
	public void addRequestHeader(String key, String value) {
		requestHeaders.put(key, value);
	}

	/**
	 * Function to get the request headers hashmap
	 * 
	 * @return Hashmap Request headers
	 */
	public HashMap<String, String> getRequestHeaders() {
		// This is the live map, so changes made through it affect this request.
		return requestHeaders;
	}
}
