/*
 * Stand-in for the GreedyGame SDK's constants: its version and build number, which here are the
 * stand-in's own.
 */
package com.greedygame.android.constants;

public class SDKConstants {

    private static final SDKConstants instance = new SDKConstants();

    public static SDKConstants getInstance() {
        return instance;
    }

    public String getSDKNumber() {
        return "stand-in";
    }

    // "sdkn": the build number.
    public String getValue(String key) {
        return "sdkn".equals(key) ? "0" : null;
    }
}
