/*
 * Stand-in for the GreedyGame SDK's GameIDNotFoundException: the game defines no profile id.
 */
package com.greedygame.android.exceptions;

public class GameIDNotFoundException extends RuntimeException {
    public GameIDNotFoundException() {
        super("No greedygame_profile string resource");
    }
}
