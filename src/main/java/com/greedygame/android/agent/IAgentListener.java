package com.greedygame.android.agent;

import java.util.ArrayList;

/**
 * The game's side of GreedyGameAgent: the answer to init (a campaign available or not, with its
 * download progress before), and the permissions the SDK lacks.
 */
public interface IAgentListener {
    void onAvailable();

    void onUnavailable();

    void onProgress(int progress);

    void onPermissionsUnavailable(ArrayList<String> permissions);
}
