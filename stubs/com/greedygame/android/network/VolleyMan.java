/*
 * Stand-in for the GreedyGame SDK's request queue. There is no GreedyGame server here: a request
 * handed to the queue is counted as sent, by its URL, while the queue runs; while it is stopped
 * (offline) requests wait, and go when it starts again.
 */
package com.greedygame.android.network;

import java.util.ArrayList;
import java.util.List;

public class VolleyMan {

    private static VolleyMan instance;

    public final List<String> sent = new ArrayList<>();
    private final List<String> waiting = new ArrayList<>();
    private boolean stopped;

    public static synchronized VolleyMan getInstance() {
        if (instance == null)
            instance = new VolleyMan();
        return instance;
    }

    public synchronized void add(String url) {
        waiting.add(url);
        if (!stopped)
            startQueue();
    }

    public synchronized void startQueue() {
        stopped = false;
        sent.addAll(waiting);
        waiting.clear();
    }

    public synchronized void stopQueue() {
        stopped = true;
    }
}
