/*
 * Stand-in for the GreedyGame SDK's video cache. Campaign videos come from the campaign server,
 * which is not here: there is nothing to cache.
 */
package com.greedygame.android.managers;

import org.json.JSONException;

public class VideoCacheManager {

    public static void startVideoCache() throws JSONException {
    }
}
