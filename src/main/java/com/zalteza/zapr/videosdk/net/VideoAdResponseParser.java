package com.zalteza.zapr.videosdk.net;

import android.text.TextUtils;

import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.basesdk.net.GenericHttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name VideoAdResponseParser
 * 
 * 		Parser class that parses the JSON response obtained as a result of Ad
 *       request
 * 
 */
public class VideoAdResponseParser {

	private static final String TAG = VideoAdResponseParser.class
			.getSimpleName();

	/**
	 * The function that parses Video ad JSON response data Sample response
	 * JSON:
	 * 
	 * "{ "id":"AYCcgaEt", "crid":"138095", "adm":"%3C!DOCTYPE%20html%3E%3Chtml%3....." }"
	 * 
	 * @param response
	 *            The response from the server
	 * @return VideoAdResponse -> The object with the parsed response data
	 */
	public static VideoAdResponse parseVideoAdResponse(
			GenericHttpResponse response) {

		VideoAdResponse adResponse = null;

		// A null response yields null, the same as a parse failure.
		if (response == null)
			return null;

		adResponse = new VideoAdResponse();

		try {
			JSONObject resJson = new JSONObject(response.responseData);
			// "id" is mandatory. If it is missing, getString throws and the whole parse returns
			// null.
			adResponse.id = resJson.getString("id");

			// An "nbr" of 0 or more means no ad. A negative or absent "nbr" means the creative
			// fields are read.
			if (resJson.has("nbr") && resJson.getInt("nbr") >= 0) {
				adResponse.errorCode = mapError(resJson.getInt("nbr"));
				adResponse.errorDesc = resJson.optString("nbrdesc",
						"No Ad received from server");
			} else {
				adResponse.crid = resJson.optString("crid", null);
				String adCreative = resJson.optString("adm", null);
				// "cacheSize" defaults to -1, meaning not set.
				int videoCacheSize = resJson.optInt("cacheSize", -1);

				// A missing or empty "adm" gives error 1011, though crid is still kept.
				if (TextUtils.isEmpty(adCreative)) {

					adResponse.errorCode = 1011;
					adResponse.errorDesc = "Invalid ad creative received";

				} else {
					// "adm" arrives URL-encoded: "%3Chtml%3E" becomes "<html>", and '+' becomes a
					// space.
					adResponse.adm = URLDecoder.decode(adCreative,
							"UTF-8");
					adResponse.cacheSize = videoCacheSize;
				}
			}
		} catch (JSONException e) {
			Log.printStackTrace(e);
			Log.e(TAG, "Error while parsing Video ad response JSON data");

			// Parse failures return null rather than an object with an error code, so callers must
			// handle both.
			return null;
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {

			Log.printStackTrace(e);
			Log.e(TAG, "Error while decoding URL encoded video ad creative");

			return null;

		} catch (NullPointerException e) {
			Log.printStackTrace(e);
			Log.e(TAG, "Error while parsing Banner ad response JSON data");

			return null;
		}

		return adResponse;
	}

	/**
	 * The function that maps the backend no-bid reason codes ("nbr") to sdk
	 * error codes. Codes that are not known map to 1000.
	 * 
	 * @param errorCode
	 *            Backend error code
	 * @return int Mapped SDK error code
	 */
	private static int mapError(int errorCode) {
		// For example, nbr 5 maps to 1001 and nbr 9 to 1000.
		int errCode = 1000; // Unknown

		switch (errorCode) {
		case 1:
			errCode = 1007;
			break;

		case 2:
			errCode = 1009;
			break;

		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			errCode = 1001;
			break;
		}

		return errCode;
	}
}
