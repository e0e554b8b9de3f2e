/*
 * Stand-in for Mobvista's OnImageLoadListener: the answer to a campaign's image load.
 */
package com.mobvista.msdk.out;

import android.graphics.drawable.Drawable;

public interface OnImageLoadListener {

	void loadSuccess(Drawable drawable, int type);

	void loadError(String message);
}
