/*
 * Stand-in for the Mobvista SDK's resource helper com.mobvista.msdk.base.utils.j: looks up the
 * app's resource ids by name.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;

public class j {
	private final Context context;

	private j(Context context) {
		this.context = context;
	}

	public static j a(Context context) {
		return new j(context);
	}

	/** The id of the app's drawable of that name, 0 when there is none. */
	public int b(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
