/*
 * Stand-in for Google Mobile Ads' AdRequest: a plain request, built with nothing in it.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
