/*
 * Stand-in for the GreedyGame SDK's string helper.
 */
package com.greedygame.android.utilities;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
