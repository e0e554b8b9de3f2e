/*
 * Stand-in for the GreedyGame SDK's session beacons. There is no GreedyGame server here to send
 * them to: starting and pausing them does nothing.
 */
package com.greedygame.android.beacons;

public class BeaconManager {

    private static final BeaconManager instance = new BeaconManager();

    public static BeaconManager getInstance() {
        return instance;
    }

    public void startSessionBeacons() {
    }

    public void pauseSessionBeacons() {
    }
}
