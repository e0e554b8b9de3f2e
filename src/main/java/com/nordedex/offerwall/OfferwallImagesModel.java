/*
 * Plain holder for one entry of the campaign list. Every field is a String set through its own
 * setter, and only the package name and the image path can be read back.
 */
package com.nordedex.offerwall;

/**
 * This model class will be used to parse the
 * 'Campaign List' api response
 *
 */
public class OfferwallImagesModel {
    private String adImagePath;
    private String adId;
    private String adName;
    private String adStatus;
    private String adUrl;
    private String adVideoUrl;
    private String packageName;
    /**
     * Priority is kept as text; this class does no numeric conversion of it.
     */
    private String priority;

    public void setAdStatus(String adStatus) {
        this.adStatus = adStatus;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAdImagePath() {
        return adImagePath;
    }

    public void setAdImagePath(String adImagePath) {
        this.adImagePath = adImagePath;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdVideoUrl(String adVideoUrl) {
        this.adVideoUrl = adVideoUrl;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
