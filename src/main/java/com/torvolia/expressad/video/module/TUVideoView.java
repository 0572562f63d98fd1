package com.torvolia.expressad.video.module;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torvolia.expressad.foundation.entity.Campaign;

import java.util.List;

/** Shows a video ad with its sound, progress and close controls and its alert. No video is decoded. */
public class TUVideoView extends FrameLayout {
    /** Reported while the video plays: where it is, how long it is, and whether it may be skipped. */
    public static final class ProgressEvent {
        public final int progress;
        public final int duration;
        public final boolean canSkip;

        public ProgressEvent(int progress, int duration, boolean canSkip) {
            this.progress = progress;
            this.duration = duration;
            this.canSkip = canSkip;
        }
    }

    /**
     * The values that videoOperate takes and getVideoState returns.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    /** The number of the video that plays now, from 1, of the campaign's sequence of mCampaignSize. */
    public int mCurrPlayNum = 1;
    /**
     * Not checked against mCurrPlayNum here.
     */
    public int mCampaignSize = 1;
    /** The campaigns of a template 5 sequence, in play order. */
    public List<Campaign> mCampOrderViewData;

    /** Selected while the sound is muted. */
    public final View soundView;
    public final ProgressBar progressView;
    public final View closeView;
    public final View alertView;
    private final int videoSkipTime;
    private Campaign campaign;
    /**
     * A new view counts as playing before any videoOperate call.
     */
    private int videoState = STATE_PLAYING;

    public TUVideoView(Context context, Campaign campaign, int videoSkipTime) {
        super(context);
        this.campaign = campaign;
        this.videoSkipTime = videoSkipTime;
        soundView = hidden(new View(context));
        // The horizontal style makes setProgress draw a bar; its default maximum is 100.
        progressView = hidden(new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
        closeView = hidden(new View(context));
        alertView = hidden(new View(context));
    }

    private <T extends View> T hidden(T view) {
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /** Visibility 1 hides the view, 2 shows it, any other value leaves it. */
    private static void show(View view, int visibility) {
        if (visibility == 1) {
            view.setVisibility(GONE);
        } else if (visibility == 2) {
            view.setVisibility(VISIBLE);
        }
    }

    public int getVideoSkipTime() {
        return videoSkipTime;
    }

    public int getVideoState() {
        return videoState;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    /** Mute 1 mutes the sound, 2 turns it on, any other value leaves it. */
    public void soundOperate(int mute, int visibility) {
        // For example, soundOperate(1, 0) selects soundView but leaves its visibility as it was.
        if (mute == 1 || mute == 2) {
            soundView.setSelected(mute == 1);
        }
        show(soundView, visibility);
    }

    public void progressOperate(int progress, int visibility) {
        // Set even while the bar is hidden; the bar clamps the value to 0..max.
        progressView.setProgress(progress);
        show(progressView, visibility);
    }

    /** One of STATE_PLAYING, STATE_PAUSED and STATE_STOPPED. */
    public void videoOperate(int state) {
        // Any int is stored, not only the three states.
        videoState = state;
    }

    /** Close 1 stops the video. */
    public void closeVideoOperate(int close, int visibility) {
        // Other close values leave the state alone; the close view still follows visibility.
        if (close == 1) {
            videoOperate(STATE_STOPPED);
        }
        show(closeView, visibility);
    }

    public void showAlertView() {
        // Shows and pauses; dismissAllAlert hides the alert but does not resume the video.
        alertView.setVisibility(VISIBLE);
        videoOperate(STATE_PAUSED);
    }

    /** The container shows its alert in place of this view's: the video pauses under it. */
    public void alertWebViewShowed() {
        videoOperate(STATE_PAUSED);
    }

    public void dismissAllAlert() {
        alertView.setVisibility(GONE);
    }
}
