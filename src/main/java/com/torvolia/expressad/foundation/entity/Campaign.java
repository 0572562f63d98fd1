/*
 * Holds one ad campaign's values as a plain value object. Every field is final, set once in the
 * constructor and exposed only through getters. To change a campaign, a caller builds a new
 * instance and hands it to the views or the controller through setCampaign or updateCampaign,
 * which swap the reference they hold.
 */
package com.torvolia.expressad.foundation.entity;

/** An ad campaign, with the values that its playback follows. */
public class Campaign {
    private final long campaignId;
    private final int templateType;
    private final int endcardType;
    private final int videoEndType;
    private final int videoCloseTime;
    private final boolean orderViewEnabled;
    private final String endcardUrl;

    /**
     * No argument is checked: endcardUrl may be null, and the ints take any value.
     */
    public Campaign(long campaignId, int templateType, int endcardType, int videoEndType, int videoCloseTime,
                    boolean orderViewEnabled, String endcardUrl) {
        this.campaignId = campaignId;
        this.templateType = templateType;
        this.endcardType = endcardType;
        this.videoEndType = videoEndType;
        this.videoCloseTime = videoCloseTime;
        this.orderViewEnabled = orderViewEnabled;
        this.endcardUrl = endcardUrl;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getEndcardType() {
        return endcardType;
    }

    public int getVideoEndType() {
        return videoEndType;
    }

    public int getVideoCloseTime() {
        return videoCloseTime;
    }

    public boolean isOrderViewEnabled() {
        return orderViewEnabled;
    }

    public String getEndcardUrl() {
        return endcardUrl;
    }
}
