/*
 * Holds the three spot strings of a campaign. It has setters only, so nothing in this class reads
 * the values back.
 */
package com.nordedex.offerwall;

public class OfferwallSpotModel {
    private String gameSpotName;
    private String spotId;
    private String spotName;

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setGameSpotName(String gameSpotName) {
        this.gameSpotName = gameSpotName;
    }
}
