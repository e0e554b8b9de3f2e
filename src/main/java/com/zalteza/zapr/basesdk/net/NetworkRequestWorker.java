package com.zalteza.zapr.basesdk.net;

import android.text.TextUtils;

import com.zalteza.zapr.basesdk.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

/**
 * @name NetworkRequestWorker
 * 
 *     The thread worker class for making web requests in the background.
 */
public class NetworkRequestWorker implements Runnable {

	/**
	 * Reference to the instance of the listener object
	 */
	private NetworkRequestListener mRequestListener;
	/**
	 * Instance to hold the web request object to be made
	 */
	private GenericHttpRequest mRequest;
	private static final String TAG = NetworkRequestWorker.class
			.getSimpleName();
	
	private boolean isCancelled = false;
	/**
	 * Constructor for the Worker object, which stores the request to be made
	 * and the listener to be notified of the result
	 * 
	 * @param request
	 *            The request object with request parameters and request url
	 * @param requestListener
	 *            The request listener interface's instance
	 */
	public NetworkRequestWorker(GenericHttpRequest request,
			NetworkRequestListener requestListener) {
		mRequest = request;
		mRequestListener = requestListener;
	}

	@Override
	public void run() {

		// The cancel flag is read only after the request finishes. When it is set, the listener
		// gets error 1010 instead of the result.
		GenericHttpResponse response = executeHttpRequest(mRequest);

		if (isCancelled) {
			// Listener callbacks run on whichever thread runs this worker, not necessarily the UI
			// thread.
			if (null != mRequestListener) {
				NetworkError networkError = new NetworkError(1010,
						"Request cancelled!");
				mRequestListener.onNetworkErrorOccurred(networkError, mRequest);
				Log.i(TAG, networkError.getErrorDetails());
			}
		} else if (!response.isRequestSuccessful) {
			if (null != mRequestListener) {
				mRequestListener.onNetworkErrorOccurred(response.error,
						mRequest);
			}
			Log.i(TAG, response.error.getErrorDetails());
		} else {
			if (null != mRequestListener)
				mRequestListener.onNetworkRequestComplete(response, mRequest);
			Log.i(TAG, "Request successful");

			if (!TextUtils.isEmpty(response.responseData))
				Log.v(TAG, "Response:\n" + response.responseData);
		}
	}

	/**
	 * Function which makes the actual request to the network. This function is
	 * called from the run method when the thread runs. It does the following,
	 * 1. Check the validity of the url. If its a valid url make a request else
	 * pass error 2. Add the request headers 3. Make a web request 4. Get the
	 * response code, response message and response string. 5. Identify the
	 * content type and store it 6. Set request failed flag and request error
	 * followed by a proper error message that explains the error in case of
	 * failure
	 * 
	 * @param request
	 *            The request object to be used to make a web request
	 * @return The http response object with the response data from the server
	 *         or error / errors if any.
	 */
	private GenericHttpResponse executeHttpRequest(GenericHttpRequest request) {
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		GenericHttpResponse response = new GenericHttpResponse();
		// A null request or an empty URL skips the network entirely and reports error 1009.
		if (null != request
				&& !TextUtils.isEmpty(request.getCompleteRequestUrl())) {
			URL url;
			try {
				String completeUrl = request.getCompleteRequestUrl();
				url = new URL(completeUrl);

				urlConnection = (HttpURLConnection) url.openConnection();

				// Add the HTTP headers in the request url
				if (null != request.getRequestHeaders()
						&& request.getRequestHeaders().size() > 0) {

					Set<String> keys = request.getRequestHeaders().keySet();

					for (String key : keys) {
						// Header values are sent as given, so "a b" stays "a b".
						urlConnection.setRequestProperty(key,
								request.getRequestHeaders().get(key));
					}
				}
				// Connect and read are each limited to 5 seconds. A timeout ends up as error 1002
				// through the IOException catch.
				urlConnection.setReadTimeout(5000 /* milliseconds */);
				urlConnection.setConnectTimeout(5000 /* milliseconds */);
				urlConnection.setInstanceFollowRedirects(true);
				urlConnection.setDoInput(true);
				// The method defaults to GET and is upper-cased, so "post" still matches the POST
				// check below.
				String requestMethod = "GET";
				if (!TextUtils.isEmpty(request.httpMethod))
					requestMethod = request.httpMethod.toUpperCase();
				urlConnection.setRequestMethod(requestMethod);

				// A body is written only for POST with non-null postData. getOutputStream opens
				// the connection itself, so connect() runs only on the other branch.
				if (urlConnection.getRequestMethod().equals("POST")
						&& request.postData != null) {
					urlConnection.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(
							urlConnection.getOutputStream());
					wr.write(request.postData);
					wr.flush();
					wr.close();
				} else
					urlConnection.connect();

				response.httpResponseCode = urlConnection.getResponseCode();
				response.getHttpResponseMessage = urlConnection
						.getResponseMessage();

				// Only 200 counts as success. Codes such as 204 or 304 are reported as error 1002
				// with the status in the message.
				if (response.httpResponseCode != HttpURLConnection.HTTP_OK) {
					response.error.errorCode = 1002;
					response.error.errorMessage = "Network Error. HTTP Error Code: "
							+ response.httpResponseCode
							+ " Message: "
							+ response.getHttpResponseMessage;
				} else {
					in = new BufferedInputStream(urlConnection.getInputStream());
					// The success flag is set after the body is read, so a read failure leaves it
					// false.
					response.responseData = convertInputStreamToString(in);
					response.isRequestSuccessful = true;
					response.contentType = urlConnection.getContentType();
				}

			} catch (MalformedURLException e) {
				Log.printStackTrace(e);
				// This catch must stay before IOException, because MalformedURLException is a
				// subclass of it.
				response.error = new NetworkError(1009,
						"Invalid request url : "
								+ request.getCompleteRequestUrl());
			} catch (IOException e) {
				Log.printStackTrace(e);
				response.error = new NetworkError(1002,
						"Network error while making the request to URL: "
								+ request.getCompleteRequestUrl());
			} finally {
				// The stream is closed before disconnecting. Both steps also run when an exception
				// was thrown.
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
						Log.printStackTrace(e);
					}
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		} else {
			response.isRequestSuccessful = false;
			response.error.errorCode = 1009;
			response.error.errorMessage = "Invalid request / Invalid request URL";
		}

		return response;
	}

	/**
	 * Function used to read the data from the stream and convert it into a
	 * string. The stream data is obtained through underlying http connection
	 * and can be of essentially any mime type
	 * 
	 * @param in
	 *            The input stream obtained from http Client
	 * @return String data -> The input stream is converted to a string and
	 *         returned
	 * @throws IOException
	 *             Under basic read errors or io errors
	 */
	private String convertInputStreamToString(InputStream in)
			throws IOException {

		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String data = "";
		String lineData = br.readLine();

		while (lineData != null) {
			// Lines are joined with "\n", so a body of "a\r\nb" becomes "a\nb".
			data += lineData;
			lineData = br.readLine();
			if (lineData != null)
				data += "\n";
		}
		return data;
	}
	
	
	
}
