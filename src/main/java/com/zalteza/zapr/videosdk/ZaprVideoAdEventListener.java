/*
 * Callbacks for a video ad's lifecycle: readiness with its response and cached location, playback
 * events, and errors.
 */
package com.zalteza.zapr.videosdk;

import com.zalteza.zapr.videosdk.net.VideoAdResponse;

public interface ZaprVideoAdEventListener
{
	void onAdReady(VideoAdResponse response, String cachedLocation);
	
	void onVideoAdStarted();
	void onVideoPlayerClosed();
	void onVideoAdClicked();
	void onVideoAdFinished();

	void onVideoAdError(int errorCode, String errorMessage);
}
