/*
 * Stand-in for the GreedyGame SDK's display helper: it keeps the screen's metrics.
 */
package com.greedygame.android.utilities;

import android.util.DisplayMetrics;

public class DisplayUtils {

    private static DisplayMetrics metrics;

    public static void saveMetrics(DisplayMetrics displayMetrics) {
        metrics = displayMetrics;
    }
}
