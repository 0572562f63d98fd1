/*
 * Drives a VideoPlayController with numbered events and checks the TUVideoView and TUContainerView
 * it controls. It also checks what reaches the VideoEventListener, recorded in order in heard. The
 * controller helper builds one from the shared views and campaign, and a test may replace any of
 * them. The tests cover a completion with and without an earlier event 10, the close control timed
 * by progress, a click reset after a delay, a missing video view, and the switch between template
 * 5 campaigns.
 */
package com.torvolia.expressad.video.module.control.playback

import android.os.Looper
import android.view.View
import com.torvolia.expressad.foundation.entity.Campaign
import com.torvolia.expressad.video.module.TUContainerView
import com.torvolia.expressad.video.module.TUVideoView
import com.torvolia.expressad.videocommon.listener.VideoEventListener
import com.torvolia.expressad.videocommon.setting.UnitSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The last argument is the endcard URL; the template 5 campaigns below pass an empty one.
     */
    private val campaign = Campaign(1, 1, 2, 1, 3, false, "https://ads.test/endcard")
    private val video = TUVideoView(context, campaign, 5)
    private val container = TUContainerView(context, campaign, -1, true, false, false)
    private val heard = mutableListOf<String>()
    private val listener = object : VideoEventListener {
        override fun onEvent(type: Int, obj: Any?) { heard += "event $type" }
        override fun onImpression(campaign: Campaign) { heard += "impression" }
        override fun onPlayStart(campaign: Campaign) { heard += "start" }
        override fun onPlayEnd(campaign: Campaign) { heard += "end" }
        override fun onVideoCompleted(campaign: Campaign) { heard += "completed" }
    }

    /**
     * Every argument after the listener is fixed, so tests vary only the video view, container and
     * campaign, and the video view may be null.
     */
    private fun controller(video: TUVideoView? = this.video, container: TUContainerView? = this.container, campaign: Campaign = this.campaign) =
        VideoPlayController(video, container, campaign, UnitSetting(), listener, "unit", "placement", 1, -1, null, 0, false, 1)

    @Test
    fun startThenCompletionShowsTheEndcard() {
        val controller = controller()
        controller.onEvent(10, null)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(video.soundView.visibility, video.progressView.visibility))
        controller.onEvent(12, null)
        assertEquals(TUVideoView.STATE_STOPPED, video.videoState)
        assertEquals(View.GONE, video.visibility)
        assertEquals(listOf(View.VISIBLE, 2), listOf(container.endcardView.visibility, container.endcardType))
        // Event 10 reaches the listener only as a raw event. A completion after it adds just
        // completed, ahead of the raw event 12.
        assertEquals(listOf("event 10", "completed", "event 12"), heard)
    }

    @Test
    fun completionWithoutAStartReportsImpressionStartAndEnd() {
        controller().onEvent(12, null)
        // Without an earlier event 10, a completion also reports impression, start and end, after
        // completed and before the raw event 12.
        assertEquals(listOf("completed", "impression", "start", "end", "event 12"), heard)
    }

    @Test
    fun progressPastTheCloseTimeShowsTheCloseControl() {
        val controller = controller()
        // A progress value of 2 leaves the close view hidden and 4 shows it, so this controller's
        // close time lies above 2 and at most at 4.
        controller.onEvent(15, TUVideoView.ProgressEvent(2, 30, false))
        assertEquals(View.GONE, video.closeView.visibility)
        controller.onEvent(15, TUVideoView.ProgressEvent(4, 30, false))
        assertEquals(View.VISIBLE, video.closeView.visibility)
    }

    @Test
    fun aClickOnTheLastItemResetsAfterTheDelay() {
        controller().onEvent(1, null)
        val shown = { listOf(container.clickView.visibility, video.soundView.visibility) }
        assertEquals(listOf(View.VISIBLE, View.GONE), shown())
        // The reset is posted to the main looper DELAY_MILLIS ahead. One millisecond short,
        // nothing has changed; the last millisecond hides the click view and brings the sound view
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoPlayController.DELAY_MILLIS - 1))
        assertEquals(listOf(View.VISIBLE, View.GONE), shown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(View.GONE, View.VISIBLE), shown())
    }

    @Test
    fun withoutAVideoViewEventsOnlyReachTheListener() {
        // With a null video view, events 10 and 12 only pass to the listener: there is no
        // completed call, and the endcard stays hidden.
        val controller = controller(video = null)
        controller.onEvent(10, null)
        controller.onEvent(12, null)
        assertEquals(View.GONE, container.endcardView.visibility)
        assertEquals(listOf("event 10", "event 12"), heard)
    }

    @Test
    fun template5CompletionWithoutAnEndcardUrlGoesToThePreviousCampaign() {
        val previous = Campaign(7, 5, 2, 1, 3, true, "")
        val current = Campaign(8, 5, 2, 1, 3, true, "")
        // The campaign order lists previous before current. A completion for current without an
        // endcard URL moves the video view, the container and the controller all to previous.
        video.mCampOrderViewData = listOf(previous, current)
        val controller = controller(campaign = current)
        controller.onEvent(12, null)
        assertSame(previous, video.campaign)
        assertSame(previous, container.campaign)
        assertSame(previous, controller.campaign)
    }
}
