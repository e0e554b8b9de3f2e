/*
 * Routes a unit's action first to the listener registered for that unit ID, then to one shared
 * agent-wide listener; both live in static fields, so registrations last for the whole process,
 * and registering a unit ID again replaces its earlier listener.
 */
package com.greedygame.android.agent;

import java.util.HashMap;
import java.util.Map;

public class ActionPerformedListenerManager {
    private static Map<String, IActionListener> mActionListener = new HashMap<>();
    private static IActionListener agentActionListener = null;

    public static void addActionPerformedListener(String unitID, IActionListener actionListener) {
        mActionListener.put(unitID, actionListener);
    }

    public static void addAgentActionPerformedListener(IActionListener actionListener) {
        agentActionListener = actionListener;
    }

    static IActionListener getActionListener(String unitID) {
        return mActionListener.get(unitID);
    }

    public static void process(String unitID, String action) {
        IActionListener floatAction = mActionListener.get(unitID);
        boolean floatResult = false;
        if (floatAction != null) {
            floatResult = floatAction.onActionPerformed(unitID, action);
        }
        // The agent listener runs only when no unit listener exists or that listener returned
        // false.
        if (agentActionListener != null && !floatResult) {
            agentActionListener.onActionPerformed(unitID, action);
        }
    }
}
