/*
 * Stand-in for the GreedyGame SDK's campaign asset. No campaign comes in here, so it holds nothing.
 */
package com.greedygame.android.engagement_window.model;

public class Asset {
}
