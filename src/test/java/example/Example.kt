/*
 * Runs three paths in turn and prints what each leaves behind. First it schedules an event through
 * selector 0 on a backend registered as cct. Then it predicts a click through selector 24 and
 * caches it under a view path. Last it takes a video controller through events 10 and 12 to its
 * endcard. Each section builds its own objects.
 */
package example

import app.tasks.DispatchTask
import app.tasks.EventScheduler
import client.BackendClient
import com.torvolia.expressad.foundation.entity.Campaign
import com.torvolia.expressad.video.module.TUContainerView
import com.torvolia.expressad.video.module.TUVideoView
import com.torvolia.expressad.video.module.control.playback.VideoPlayController
import com.torvolia.expressad.videocommon.listener.VideoEventListener
import com.torvolia.expressad.videocommon.setting.UnitSetting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import predictions.PredictionCache
import predictions.ViewClickHandler
import runtime.BackendContext
import runtime.EventRecord
import scheduling.ScheduleCallback
import sdk.SdkContext
import store.LocalEventStore
import org.json.JSONObject

// The caller's part, run under Robolectric: `mvn -B test -Dtest=Example`. It asserts nothing.
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val store = LocalEventStore()
        val scheduler = EventScheduler(store)
        // The backend must be registered before the dispatch; otherwise the callback gets an
        // IllegalArgumentException instead of null, and nothing is stored.
        scheduler.backendRegistry["cct"] = BackendClient(mapOf("backend" to "cct"))
        val callback = ScheduleCallback { println("selector 0: scheduled, error = $it") }
        // On success the callback prints null, and the stored event carries the backend map,
        // backend to cct.
        DispatchTask(scheduler, BackendContext("cct"), callback, EventRecord("app_open", "{}"), 0).run()
        println("selector 0: stored for cct = ${store.loadEvents("cct")}")

        // Initialised before selector 24, as PredictionTest does before each of its tests.
        SdkContext.initialize(context)
        val view = JSONObject("""{"view":{"text":"Add to cart","is_clickable":true}}""")
        // The path root/0/1 serves as the cache key that the next line reads back.
        DispatchTask(view, "Add to cart", ViewClickHandler("ProductActivity"), "root/0/1", 24).run()
        println("selector 24: predicted for root/0/1 = ${PredictionCache.get("root/0/1")}")

        val campaign = Campaign(1, 1, 2, 1, 3, false, "https://ads.test/endcard")
        val video = TUVideoView(context, campaign, 5)
        val container = TUContainerView(context, campaign, -1, true, false, false)
        val listener = object : VideoEventListener {
            override fun onEvent(type: Int, obj: Any?) = println("video: event $type")
            override fun onImpression(campaign: Campaign) = println("video: impression")
            override fun onPlayStart(campaign: Campaign) = println("video: play start")
            override fun onPlayEnd(campaign: Campaign) = println("video: play end")
            override fun onVideoCompleted(campaign: Campaign) = println("video: completed")
        }
        // Built with the same arguments as in VideoPlayControllerTest, where events 10 and then 12
        // stop the video and give endcard type 2.
        val controller = VideoPlayController(video, container, campaign, UnitSetting(), listener, "unit", "placement", 1, -1, null, 0, false, 1)
        controller.onEvent(10, null)
        controller.onEvent(12, null)
        println("video: state ${video.videoState}, endcard type ${container.endcardType} showing ${container.endCardShowing()}")
    }
}
