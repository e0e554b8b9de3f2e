package com.nordedex.offerwall;

import java.util.ArrayList;

/**
 * This model class will be used to store &
 * parse the 'Campaign List' api response
 * i.e. this model class will have campaign
 * information to be shown in the offerwall
 */
public class OfferwallMainModel {
    private String autoShuffle;
    private String campaignDesription;
    private String campaignFormat;
    private String campaignFrequency;
    private String campaignLayout;
    private String campaignName;
    private String campaignStatus;
    /**
     * Stored by reference; the getter returns this same list, so changes through it affect the
     * model.
     */
    private ArrayList<OfferwallImagesModel> imagesItems; // List of all the images
    private ArrayList<OfferwallSpotModel> spotItems;  // List of all the spots

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCampaignDesription(String campaignDesription) {
        this.campaignDesription = campaignDesription;
    }

    public void setCampaignStatus(String campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    /**
     * Besides the image list, the layout is the only value that can be read back.
     */
    public String getCampaignLayout() {
        return campaignLayout;
    }

    public void setCampaignLayout(String campaignLayout) {
        this.campaignLayout = campaignLayout;
    }

    public void setCampaignFrequency(String campaignFrequency) {
        this.campaignFrequency = campaignFrequency;
    }

    public void setCampaignFormat(String campaignFormat) {
        this.campaignFormat = campaignFormat;
    }

    public void setAutoShuffle(String autoShuffle) {
        this.autoShuffle = autoShuffle;
    }

    /**
     * May return null if setImagesItems was never called.
     */
    public ArrayList<OfferwallImagesModel> getImagesItems() {
        return imagesItems;
    }

    public void setImagesItems(ArrayList<OfferwallImagesModel> imagesItems) {
        this.imagesItems = imagesItems;
    }

    public void setSpotItems(ArrayList<OfferwallSpotModel> spotItems) {
        this.spotItems = spotItems;
    }
}
