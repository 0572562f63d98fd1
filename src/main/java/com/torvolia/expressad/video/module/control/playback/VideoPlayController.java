/*
 * Reacts to numbered playback events from a video view and drives that view and its container,
 * stopping playback, showing an endcard, end cover or order view, revealing the close control as
 * progress advances, toggling the click view and applying mute requests. `onEvent` is the single
 * entry point, and it always ends by forwarding to the base controller with a `playType` that
 * cases 2 and 6 may rewrite to 16. The fields `skipped`, `started` and `state` carry information
 * between events, and `clickResetTask` is posted and removed through a shared scheduler.
 */
package com.torvolia.expressad.video.module.control.playback;

import android.text.TextUtils;
import android.view.View;

import com.torvolia.core.common.task.ScheduledTask;
import com.torvolia.core.common.task.TaskScheduler;
import com.torvolia.core.common.task.TaskSchedulerProvider;
import com.torvolia.expressad.foundation.entity.Campaign;
import com.torvolia.expressad.video.module.TUContainerView;
import com.torvolia.expressad.video.module.TUVideoView;
import com.torvolia.expressad.video.module.control.ControlViewListener;
import com.torvolia.expressad.videocommon.listener.VideoEventListener;
import com.torvolia.expressad.videocommon.setting.UnitSetting;

public final class VideoPlayController extends VideoController {
    /**
     * Delay before `clickResetTask` runs, used both by `restartClickTask` and by the click branch
     * of event 1.
     */
    public static final long DELAY_MILLIS = 3000L;

    /**
     * Obtained once at construction, and every post and removal of `clickResetTask` goes through
     * it.
     */
    private final TaskScheduler timer = TaskSchedulerProvider.getScheduler();
    /**
     * Once true, the close paths stop calling `closeVideoOperate`. Progress events overwrite it
     * with `canSkip`, so it does not stay true across events.
     */
    private boolean skipped = false;
    /**
     * Set only by event 10. Event 12 reads it to decide whether to show the endcard and whether to
     * send the report calls.
     */
    private boolean started = false;
    /**
     * Puts the click view back to -1 with `soundOperate(0, 2)`, the same calls as the non-last
     * branch of event 1, undoing what the last-campaign branch set.
     */
    private final ScheduledTask clickResetTask = new ScheduledTask() {
        @Override
        public final void run() {
            containerView.showVideoClickView(-1);
            videoView.soundOperate(0, 2);
        }
    };

    private TUVideoView videoView;
    private TUContainerView containerView;
    /**
     * The default is replaced by the constructor argument. Event 12 treats 0 with `started` false
     * as "show nothing" and sets 0 after switching to the previous campaign.
     */
    private int state = 1;
    private int playMode;
    /**
     * A negative value disables the threshold, while progress at or beyond it makes the close
     * control due.
     */
    private int closeThreshold;

    public VideoPlayController(TUVideoView videoView, TUContainerView containerView, Campaign campaign, UnitSetting unitSetting,
                                    VideoEventListener listener, String unitId, String placementId,
                                    int playMode, int closeThreshold, ControlViewListener controlViewListener, int city, boolean isBidCampaign, int state) {
        super(campaign, unitSetting, listener, unitId, placementId, controlViewListener, city, isBidCampaign);

        this.videoView = videoView;
        this.containerView = containerView;
        this.playMode = playMode;
        this.closeThreshold = closeThreshold;
        this.state = state;

        // With either view missing, `onEvent` skips all view work but still forwards to the base
        // controller.
        if (videoView == null || containerView == null) {
            enabled = false;
        }
        if (videoView != null) {
            // A skip time of 0 counts as already skipped, so events 14 and 15 do not call
            // `closeVideoOperate` until a progress event resets the flag.
            skipped = videoView.getVideoSkipTime() == 0;
        }
    }

    /**
     * Cancelling first keeps at most one reset pending, so the three-second delay restarts from
     * now.
     */
    private void restartClickTask() {
        cancelClickTask();
        timer.post(clickResetTask, DELAY_MILLIS);
    }

    /**
     * 处理播放事件
     * */
    @Override
    public final void onEvent(int playType, Object obj) {
        if (enabled) {
            switch (playType) {
                // Marks playback as started, which later changes how event 12 ends.
                case 10: {
                    started = true;
                    videoView.soundOperate(0, 2);
                    videoView.progressOperate(0, 2);
                    break;
                }
                // Stops playback and clears alerts. End card type 3 keeps the video visible, video
                // end type 2 leaves visibility as it is, and anything else hides it. On template 5
                // when `mCurrPlayNum` equals `mCampaignSize`, the order view is shown with the
                // reward flag set. Otherwise the end cover is shown for end type 2 and the endcard
                // for the rest.
                case 11: {
                    videoView.videoOperate(TUVideoView.STATE_STOPPED);
                    videoView.dismissAllAlert();
                    if (campaign.getEndcardType() == 3) {
                        videoView.setVisibility(View.VISIBLE);
                    } else if (campaign.getVideoEndType() != 2) {
                        videoView.setVisibility(View.GONE);
                    }
                    if (campaign != null && campaign.getTemplateType() == 5 && videoView.mCurrPlayNum == videoView.mCampaignSize) {
                        if (containerView != null) {
                            containerView.setRewardStatus(true);
                            containerView.showOrderCampView();
                        }
                    } else {
                        if (campaign.getVideoEndType() == 2) {
                            containerView.showVideoEndCover();
                        } else {
                            containerView.showEndcard(campaign.getEndcardType());
                        }
                    }
                    break;
                }
                // Records completion first, then stops, clears alerts and hides the video unless
                // end card type is 3.
                case 12: {
                    onVideoCompleted();
                    videoView.videoOperate(TUVideoView.STATE_STOPPED);
                    videoView.dismissAllAlert();
                    if (campaign.getEndcardType() == 3) {
                        videoView.setVisibility(View.VISIBLE);
                    } else {
                        videoView.setVisibility(View.GONE);
                    }
                    // With `started` false and `state` 0 nothing more happens. With `started`
                    // false and `state` 1, the impression, start and end reports are sent before
                    // the endcard is shown.
                    if (started || state != 0) {
                        if (campaign.isOrderViewEnabled() && campaign.getTemplateType() == 5) {
                            // Without an endcard URL the previous campaign is loaded and `state`
                            // becomes 0, so the report block below is skipped.
                            if (TextUtils.isEmpty(campaign.getEndcardUrl())) {
                                showPreviousCampaign();
                                state = 0;
                            }
                        }
                        if (!started && state == 1) {
                            reportImpression();
                            reportPlayStart();
                            reportPlayEnd();
                        }
                        if (campaign.getVideoEndType() != 2) {
                            containerView.showEndcard(campaign.getEndcardType());
                        } else {
                            containerView.showVideoEndCover();
                        }
                    }
                    break;
                }
                // Calls `closeVideoOperate(0, 2)` unconditionally, unlike event 14, which respects
                // `skipped`.
                case 13: {
                    videoView.closeVideoOperate(0, 2);
                    break;
                }
                case 14: {
                    if (!skipped) {
                        videoView.closeVideoOperate(0, 1);
                    }
                    break;
                }
                case 15: {
                    // Events carrying anything other than a `ProgressEvent` are ignored.
                    if (obj instanceof TUVideoView.ProgressEvent) {
                        TUVideoView.ProgressEvent progressEvent = (TUVideoView.ProgressEvent) obj;
                        int videoInteractiveType = containerView.getVideoInteractiveType();
                        // End type 2 shows the click view on every progress event. Otherwise it
                        // appears once progress reaches the interactive type value, and a negative
                        // value disables it; for example, a value of 5 with progress 5 shows it.
                        if (campaign.getVideoEndType() == 2) {
                            containerView.showVideoClickView(1);
                        } else {
                            if (videoInteractiveType >= 0 && progressEvent.progress >= videoInteractiveType) {
                                containerView.showVideoClickView(1);
                                videoView.soundOperate(0, 1);
                            }
                        }
                        skipped = progressEvent.canSkip;
                        boolean shouldShowCloseView = false;
                        // Template 5 uses the multi-play rules in `checkCloseVideo` instead of the
                        // branch below.
                        if (campaign.getTemplateType() == 5) {
                            checkCloseVideo(progressEvent.progress, progressEvent.duration);
                        } else {
                            // Takes the first branch when the threshold is off, or when progress
                            // is below it and not at the end; there, the close becomes due only
                            // past a positive close time or at the end. For example, a threshold
                            // of 10, a close time of 5 and progress 6 of 30 gives due. The same
                            // with a threshold of -1 and a close time of 0 is never due. Progress
                            // 10 falls to the else branch and is due.
                            if ((closeThreshold < 0 || progressEvent.progress < closeThreshold && progressEvent.progress != progressEvent.duration)) {
                                if (campaign.getVideoCloseTime() > 0) {
                                    if (progressEvent.progress > campaign.getVideoCloseTime() || progressEvent.progress == progressEvent.duration) {
                                        shouldShowCloseView = true;
                                    }
                                }
                            } else {
                                shouldShowCloseView = true;
                            }
                            // Fires the close once per event and sets `skipped` so that later
                            // checks in this event see it.
                            if (shouldShowCloseView && !skipped) {
                                videoView.closeVideoOperate(0, 2);
                                skipped = true;
                            }
                        }
                    }
                    break;
                }
                // Stops playback. The last campaign of an order-view template 5 either shows the
                // order view or, for end type 2, is forwarded as 16. Otherwise the event is
                // forwarded as 16 unless `playMode` is 2, no endcard is showing and end type is
                // not 2, in which case the endcard is shown instead. For example, `playMode` 1 is
                // forwarded as 16.
                case 2:
                case 6: {
                    videoView.dismissAllAlert();
                    videoView.videoOperate(TUVideoView.STATE_STOPPED);
                    if (campaign != null && campaign.isOrderViewEnabled() && campaign.getTemplateType() == 5 && containerView != null
                            && videoView.mCurrPlayNum == videoView.mCampaignSize) {
                        if (campaign.getVideoEndType() == 2) {
                            playType = 16;
                        } else {
                            if (containerView != null) {
                                containerView.setRewardStatus(true);
                                containerView.showOrderCampView();
                            }
                        }
                    } else {
                        if (!(playMode == 2 && !containerView.endCardShowing() && campaign.getVideoEndType() != 2)) {
                            playType = 16;
                        } else {
                            containerView.showEndcard(campaign.getEndcardType());
                        }
                    }
                    break;
                }
                case 1: {
                    // Clicks are ignored while an endcard is showing.
                    if (!containerView.endCardShowing()) {
                        switch (containerView.getVideoInteractiveType()) {
                            case -1: {
                                // On the last campaign, the click view is shown and reset after
                                // `DELAY_MILLIS`. Otherwise it is reset now and any pending reset
                                // is cancelled.
                                if (containerView.isLast()) {
                                    containerView.showVideoClickView(1);
                                    videoView.soundOperate(0, 1);
                                    cancelClickTask();
                                    timer.post(clickResetTask, DELAY_MILLIS);
                                } else {
                                    containerView.showVideoClickView(-1);
                                    videoView.soundOperate(0, 2);
                                    cancelClickTask();
                                }
                                break;
                            }
                            case -2: {
                                // Type -2 shows click view 2 only after the mini card has loaded.
                                if (containerView.miniCardLoaded()) {
                                    containerView.showVideoClickView(2);
                                }
                                break;
                            }
                            default:break;
                        }
                    }
                    break;
                }
                // Without a container the native alert is shown. With one, the native alert is
                // used only when `showAlertWebView` returns false, and otherwise the video view is
                // told the web alert is showing.
                case 8: {
                    if (this.containerView != null) {
                        if (!containerView.showAlertWebView()) {
                            if (videoView != null) {
                                videoView.showAlertView();
                            }
                        } else {
                            if (videoView != null) {
                                videoView.alertWebViewShowed();
                            }
                        }
                    } else {
                        if (videoView != null) {
                            videoView.showAlertView();
                        }
                    }
                    break;
                }
                case 5: {
                    // An `Integer` of 1 maps to `soundOperate(2, -1)`, and any other integer maps
                    // to 1.
                    if (obj instanceof Integer) {
                        int mute = (Integer) obj == 1 ? 2 : 1;
                        videoView.soundOperate(mute, -1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Runs even when disabled, passing the possibly rewritten `playType`.
        super.onEvent(playType, obj);
    }

    /**
     *  检查关闭
     * */
    private void checkCloseVideo(int progress, int duration) {
        // Acts as a flag where 2 means the close control is due, and the checks below only ever
        // raise it.
        int needCloseVideoOperate = 1;
        if (!skipped) {
            if (videoView != null && campaign != null) {
                // A threshold of -1 never triggers here.
                if (closeThreshold >= 0 && progress >= closeThreshold) {
                    needCloseVideoOperate = 2;
                }
                if (!(needCloseVideoOperate == 2 ||
                        (campaign.getVideoCloseTime() == 0 ? videoView.mCurrPlayNum <= 1 : progress <= campaign.getVideoCloseTime()))) {
                    needCloseVideoOperate = 2;
                }
                // From the second play onwards, reaching the end also makes the close due.
                if (needCloseVideoOperate != 2 && videoView.mCurrPlayNum > 1 && progress == duration) {
                    needCloseVideoOperate = 2;
                }
                // Setting `skipped` keeps later progress checks in this method from firing again.
                if (needCloseVideoOperate == 2) {
                    videoView.closeVideoOperate(0, 2);
                    skipped = true;
                }
            }
        }
    }

    /**
     * 显示前一广告
     */
    private void showPreviousCampaign() {
        // Only template 5 campaigns look for a predecessor in `mCampOrderViewData`.
        if (campaign != null && campaign.getTemplateType() == 5) {
            Campaign previousCampaign = null;
            if (videoView != null && videoView.mCampOrderViewData != null) {
                int index = 0;
                // Entries are matched by campaign id using `==`. A match at index 0 yields -1 and
                // no change, while no match leaves the index at 0 and picks the first entry.
                for (int i = 0; i < videoView.mCampOrderViewData.size(); i++) {
                    boolean isTheSameCampaign = videoView.mCampOrderViewData.get(i) != null && videoView.mCampOrderViewData.get(i).getCampaignId() == campaign.getCampaignId();
                    if (!isTheSameCampaign) continue;
                    index = i - 1;
                    break;
                }
                if (index >= 0 && videoView.mCampOrderViewData.get(index) != null) {
                    previousCampaign = videoView.mCampOrderViewData.get(index);
                }
            }
            // The chosen campaign is pushed to the video view, the container and the base
            // controller so that all three agree.
            if (previousCampaign != null) {
                if (videoView != null) {
                    videoView.setCampaign(previousCampaign);
                }
                if (containerView != null) {
                    containerView.setCampaign(previousCampaign);
                }
                updateCampaign(previousCampaign);
            }
        }
    }


    /**
     * 取消点击消失任务
     */
    private void cancelClickTask() {
        // Removes any pending reset so that a click reset scheduled earlier cannot fire after the
        // click view has changed.
        timer.remove(clickResetTask);
    }

}
