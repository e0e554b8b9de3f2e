/*
 * Stand-in for Mobvista's Frame: a group of native campaigns. The stand-in loads no frames.
 */
package com.mobvista.msdk.out;

public class Frame {
}
