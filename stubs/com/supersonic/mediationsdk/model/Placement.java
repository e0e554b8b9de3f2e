/*
 * Stand-in for Supersonic's Placement: the reward placement a completed video earned. The project
 * reads nothing from it.
 */
package com.supersonic.mediationsdk.model;

public class Placement {
}
