/*
 * Stand-in for Mobvista's Campaign: a native ad's app name, icon URL and image. No campaign server
 * or image host here: the image is a plain placeholder, handed over on the main looper, and the
 * icon URL names a host that does not exist (mobvista.invalid), so the icon loads only where a run
 * serves it through the JVM's http proxy settings.
 */
package com.mobvista.msdk.out;

import android.graphics.drawable.ColorDrawable;

import standin.AdNetwork;

public class Campaign {

	private final String appName;
	private final String iconUrl;

	Campaign(int number) {
		appName = "Campaign " + number;
		iconUrl = "http://mobvista.invalid/icon/" + number + ".png";
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void loadImageUrlAsyncWithBlock(final OnImageLoadListener listener) {
		AdNetwork.post(new Runnable() {
			public void run() {
				listener.loadSuccess(new ColorDrawable(0xFF1565C0), 0);
			}
		});
	}
}
