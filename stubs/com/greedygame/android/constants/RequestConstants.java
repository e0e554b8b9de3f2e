/*
 * Stand-in for the GreedyGame SDK's request constants: the API base the requests go to, and the
 * event types.
 */
package com.greedygame.android.constants;

public class RequestConstants {

    public enum EventType { CUSTOM }

    private static String apiBase;

    public static void setApiBase(String base) {
        apiBase = base;
    }

    public static String getApiBase() {
        return apiBase;
    }
}
