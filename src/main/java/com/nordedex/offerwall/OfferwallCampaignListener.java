package com.nordedex.offerwall;

/**
 * To observe the
 * "CHECK CAMPAIGN AVAILABILITY" api
 * response
 */
public interface OfferwallCampaignListener {
    /**
     * status true means a campaign is available; message explains a false result.
     */
    void onOfferwallCampaignResponse(boolean status, String message);
}
