/*
 * Passes a video ad's events and reports straight to the listener given at construction. Each
 * report carries the campaign held at the time of the call, so reports made after updateCampaign
 * name the new campaign. The unit, placement and other constructor values are kept as protected
 * fields; no method here reads them or the enabled flag.
 */
package com.torvolia.expressad.video.module.control.playback;

import com.torvolia.expressad.foundation.entity.Campaign;
import com.torvolia.expressad.video.module.control.ControlViewListener;
import com.torvolia.expressad.videocommon.listener.VideoEventListener;
import com.torvolia.expressad.videocommon.setting.UnitSetting;

/** Hands a video ad's events and reports on to the caller's listener. */
public class VideoController {
    protected Campaign campaign;
    /** Whether the controller handles events itself; a subclass may turn it off. */
    protected boolean enabled = true;
    protected final UnitSetting unitSetting;
    protected final VideoEventListener listener;
    protected final String unitId;
    protected final String placementId;
    protected final ControlViewListener controlViewListener;
    protected final int city;
    protected final boolean isBidCampaign;

    /**
     * No argument is checked; with a null listener, each forwarding method throws
     * NullPointerException when it is called.
     */
    public VideoController(Campaign campaign, UnitSetting unitSetting, VideoEventListener listener, String unitId,
                           String placementId, ControlViewListener controlViewListener, int city, boolean isBidCampaign) {
        this.campaign = campaign;
        this.unitSetting = unitSetting;
        this.listener = listener;
        this.unitId = unitId;
        this.placementId = placementId;
        this.controlViewListener = controlViewListener;
        this.city = city;
        this.isBidCampaign = isBidCampaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void updateCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void onEvent(int playType, Object obj) {
        // playType and obj reach the listener unchanged; this class attaches no campaign to
        // events.
        listener.onEvent(playType, obj);
    }

    protected void onVideoCompleted() {
        listener.onVideoCompleted(campaign);
    }

    protected void reportImpression() {
        listener.onImpression(campaign);
    }

    protected void reportPlayStart() {
        listener.onPlayStart(campaign);
    }

    protected void reportPlayEnd() {
        listener.onPlayEnd(campaign);
    }
}
