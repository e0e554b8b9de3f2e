/*
 * Stand-in for the GreedyGame SDK's AgentInitNotCalledException, checked, as getInstance declares it.
 */
package com.greedygame.android.exceptions;

public class AgentInitNotCalledException extends Exception {
    public AgentInitNotCalledException() {
        super("GreedyGameAgent.install has not been called");
    }
}
