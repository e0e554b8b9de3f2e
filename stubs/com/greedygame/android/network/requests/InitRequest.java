/*
 * Stand-in for the GreedyGame SDK's init request. There is no campaign server here: with a network
 * the answer names no campaign (onSuccess, with no incoming theme in CampaignManager); without one
 * the request fails (onError). The answer comes later, on the main looper, as a server's would.
 */
package com.greedygame.android.network.requests;

import android.os.Handler;
import android.os.Looper;

import com.greedygame.android.agent.GreedyGameAgent;
import com.greedygame.android.utilities.NetworkUtilities;

public class InitRequest {

    public interface InitListener {
        void onSuccess();

        void onError();
    }

    private final InitListener listener;

    public InitRequest(InitListener listener) {
        this.listener = listener;
    }

    public void submit() {
        final boolean online = NetworkUtilities.isNetworkAvailable(GreedyGameAgent.getAppContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (online)
                    listener.onSuccess();
                else
                    listener.onError();
            }
        });
    }
}
