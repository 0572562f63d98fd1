/*
 * Lays out five placeholder child views in a frame layout. Each view is added hidden at
 * construction and made visible by its own show method. The flags passed in are fixed for the
 * view's life, and the alert web view can show only when alertWebViewLoaded was true. Endcard type
 * and reward status are stored state that the caller sets and reads back, and the campaign
 * reference can be swapped.
 */
package com.torvolia.expressad.video.module;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torvolia.expressad.foundation.entity.Campaign;

/** Shows what surrounds a video ad: its click view, endcard, end cover, order view and alert web view. */
public class TUContainerView extends FrameLayout {
    public final View clickView;
    public final View endcardView;
    public final View endCoverView;
    public final View orderView;
    public final View alertWebView;
    private final int videoInteractiveType;
    private final boolean last;
    private final boolean miniCardLoaded;
    private final boolean alertWebViewLoaded;
    private Campaign campaign;
    private int endcardType;
    private boolean rewardStatus;

    public TUContainerView(Context context, Campaign campaign, int videoInteractiveType, boolean last,
                           boolean miniCardLoaded, boolean alertWebViewLoaded) {
        super(context);
        this.campaign = campaign;
        this.videoInteractiveType = videoInteractiveType;
        this.last = last;
        this.miniCardLoaded = miniCardLoaded;
        this.alertWebViewLoaded = alertWebViewLoaded;
        clickView = hidden(new View(context));
        endcardView = hidden(new View(context));
        endCoverView = hidden(new View(context));
        orderView = hidden(new View(context));
        alertWebView = hidden(new View(context));
    }

    /**
     * Adds the view as a child set to GONE, so nothing shows until a show method runs. The return
     * lets the constructor assign each final field in one line.
     */
    private View hidden(View view) {
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public int getVideoInteractiveType() {
        return videoInteractiveType;
    }

    public boolean isLast() {
        return last;
    }

    public boolean miniCardLoaded() {
        return miniCardLoaded;
    }

    /** Type -1 hides the click view; any other type shows it. */
    public void showVideoClickView(int type) {
        clickView.setVisibility(type == -1 ? GONE : VISIBLE);
    }

    public void showEndcard(int type) {
        // Stores the type before showing, so getEndcardType reflects this call. A second call only
        // updates the type, and the view stays visible.
        endcardType = type;
        endcardView.setVisibility(VISIBLE);
    }

    /** The type of the endcard shown last. */
    public int getEndcardType() {
        return endcardType;
    }

    public boolean endCardShowing() {
        // True once showEndcard has run, since nothing in this class hides the endcard view again.
        return endcardView.getVisibility() == VISIBLE;
    }

    public void showVideoEndCover() {
        endCoverView.setVisibility(VISIBLE);
    }

    public void showOrderCampView() {
        orderView.setVisibility(VISIBLE);
    }

    public boolean getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(boolean rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    /** Shows the alert web view when it has loaded; tells whether it did. */
    public boolean showAlertWebView() {
        if (!alertWebViewLoaded) {
            return false;
        }
        alertWebView.setVisibility(VISIBLE);
        return true;
    }
}
