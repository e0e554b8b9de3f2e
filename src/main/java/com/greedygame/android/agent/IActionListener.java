package com.greedygame.android.agent;

/**
 * Told of an action on a unit (see ActionPerformedListenerManager). Returns true when it handled
 * the action, so the agent-wide listener is not asked.
 */
public interface IActionListener {
    boolean onActionPerformed(String unitId, String action);
}
