package com.torvolia.expressad.videocommon.listener;

import com.torvolia.expressad.foundation.entity.Campaign;

/** The caller's listener for a video ad's events and reports. */
public interface VideoEventListener {
    /**
     * type is the play type that VideoController.onEvent passes on unchanged.
     */
    void onEvent(int type, Object obj);

    void onImpression(Campaign campaign);

    void onPlayStart(Campaign campaign);

    void onPlayEnd(Campaign campaign);

    void onVideoCompleted(Campaign campaign);
}
