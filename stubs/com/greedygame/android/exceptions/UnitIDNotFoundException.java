/*
 * Stand-in for the GreedyGame SDK's UnitIDNotFoundException: the game defines no ad unit ids.
 */
package com.greedygame.android.exceptions;

public class UnitIDNotFoundException extends RuntimeException {
    public UnitIDNotFoundException() {
        super("No unit ids in greedygame_float_units or greedygame_native_units");
    }
}
