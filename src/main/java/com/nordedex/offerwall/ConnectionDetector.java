/*
 * Answers whether an active network is connected, asking ConnectivityManager afresh on each call
 * rather than keeping the answer.
 */
package com.nordedex.offerwall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    private final Context mContext;

    private ConnectionDetector(Context context) {
        // The application context is kept, so a detector made from an activity does not hold that
        // activity.
        mContext = context.getApplicationContext();
    }

    public static ConnectionDetector getInstance(Context context) {
        // Each call builds a new detector; none is shared.
        return new ConnectionDetector(context);
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
