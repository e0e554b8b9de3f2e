/*
 * Stand-in for the GreedyGame SDK's ad head activity (its engagement window). The SDK's ads are
 * not here; GreedyGameAgent only checks that the manifest declares it.
 */
package com.greedygame.android.adhead;

import android.app.Activity;

public class GGAdHeadActivity extends Activity {
}
