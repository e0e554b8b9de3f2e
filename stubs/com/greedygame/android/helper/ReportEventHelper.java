/*
 * Stand-in for the GreedyGame SDK's per-activity event reporting. There is no GreedyGame server
 * here to report to: starting and stopping it does nothing.
 */
package com.greedygame.android.helper;

public class ReportEventHelper {

    private static final ReportEventHelper instance = new ReportEventHelper();

    public static ReportEventHelper getInstance() {
        return instance;
    }

    public void start(String activityName) {
    }

    public void stop(String activityName) {
    }
}
