package org.cocos2dx.cpp.mobvista_util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at a URL in the background and hands it to onRecived on the main thread: the
 * Drawable, or null when the image could not be fetched or decoded.
 */
public abstract class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

	private final String url;

	public ImageLoadTask(String url) {
		this.url = url;
	}

	public abstract void onRecived(Drawable result);

	@Override
	protected Drawable doInBackground(Void... params) {
		try (InputStream in = new URL(url).openStream()) {
			return Drawable.createFromStream(in, url);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Drawable result) {
		onRecived(result);
	}
}
