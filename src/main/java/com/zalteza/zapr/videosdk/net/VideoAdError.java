package com.zalteza.zapr.videosdk.net;

import com.zalteza.zapr.basesdk.error.GenericError;

/**
 * 
 * @name VideoAdError
 * 
 * 		All the error handling has been put in GenericError
 */
public class VideoAdError extends GenericError {
	// Right now defined properties common to all error classes has been
	// extended.
}
