/*
 * Stand-in for the GreedyGame SDK's permission check: which of the permissions it needs (network
 * access and the network state) the app has not been granted.
 */
package com.greedygame.android.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.greedygame.android.agent.GreedyGameAgent;

import java.util.ArrayList;

public class PermissionManager {

    private static final String[] NEEDED = { Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE };
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public ArrayList<String> unavailablePermissions() {
        Context context = GreedyGameAgent.getAppContext();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : NEEDED) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        return missing;
    }
}
