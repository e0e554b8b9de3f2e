package com.greedygame.android.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The install referrer broadcast (com.android.vending.INSTALL_REFERRER) can come before the game
 * has started: it builds the agent from the bare context, and the game's install replaces it.
 */
public class GreedyRefReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GreedyGameAgent.refInstall(context);
    }
}
