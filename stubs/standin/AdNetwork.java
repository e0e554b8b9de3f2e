/*
 * Not an SDK: what the ad SDK stand-ins in stubs/ share. A load fills while the device has a
 * network (the active network is connected) and the system property ads.nofill, a comma list of
 * the ad managers' network names (admob, mv, is, pokkt, zapr), does not name the network. The
 * stand-ins answer through their SDK's own callbacks, posted on the main looper; a load that does
 * not fill is answered after NO_FILL_DELAY_MS, as a request that found nothing would be.
 */
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class AdNetwork {

	public static final String NO_NETWORK = "no network";
	public static final String NO_FILL = "no fill";
	public static final long NO_FILL_DELAY_MS = 1000;

	private AdNetwork() {
	}

	/** Null when a load for the network fills now, else NO_NETWORK or NO_FILL. */
	public static String noFill(Context context, String network) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return NO_NETWORK;
		if (Arrays.asList(System.getProperty("ads.nofill", "").split(",")).contains(network))
			return NO_FILL;
		return null;
	}

	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	/** A load's answer: at once when it fills (noFill null), else after NO_FILL_DELAY_MS. */
	public static void answer(String noFill, Runnable answer) {
		new Handler(Looper.getMainLooper()).postDelayed(answer, noFill == null ? 0 : NO_FILL_DELAY_MS);
	}
}
