/*
 * Request whose base URL is given at construction; method defaults to GET.
 */
package com.zalteza.zapr.basesdk.net;

public class TrackerRequest extends GenericHttpRequest
{
	public TrackerRequest(String trackerUrl)
	{
		this.requestBaseUrl = trackerUrl;
	}
}
