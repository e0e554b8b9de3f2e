package com.nordedex.offerwall;

import java.util.HashMap;

/**
 * To Observe the
 * events-callback
 * event the methods will return the eventCode
 * and its parameters
 */
public interface OfferwallEventsObserver {
    /**
     * Called for each event, with its name and string parameters.
     */
    void onListenEvents(String eventName, HashMap<String, String> mapEventsParams);
}
