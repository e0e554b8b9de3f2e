package com.zalteza.zapr.videosdk.net;

/**
 * @name VideoAdResponse
 * 
 *     Data structure class to store information that will be got after
 *     successful request to request video
 */
public class VideoAdResponse {

	/**
	 * Unique id of the request
	 */
	public String id;

	/**
	 * Error code from the server. If set to -1, there is no error
	 */
	public int errorCode = -1;

	/**
	 * Error description in case of an error
	 */
	public String errorDesc;

	/**
	 * The Creative id from the server
	 */
	public String crid;

	/**
	 * The creative that will be rendered inside the ad container webview inside
	 * video sdk
	 */
	public String adm;
	
	/**
	 * The maximum count of video ads to cache, -1 if not set.
	 */
	public int cacheSize = -1;
}
