/*
 * Checks selector 24, which predicts a clicked view's event from its JSON and button text through
 * a ViewClickHandler. The prediction is cached under the view path, and a prediction other than
 * "other" is also recorded with its features in FeatureExtractor.predictions. SdkContext and the
 * static prediction list are reset before each test, and CrashGuard's crashing set after it, so no
 * state carries between tests.
 */
package app.tasks

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import predictions.FeatureExtractor
import predictions.PredictionCache
import predictions.ViewClickHandler
import safety.CrashGuard
import sdk.SdkContext

@RunWith(RobolectricTestRunner::class)
class PredictionTest {
    private val view = JSONObject("""{"view":{"text":"Add to cart","is_clickable":true,"childviews":[{"text":""}]}}""")
    private val handler = ViewClickHandler("ProductActivity")

    @Before
    fun setUp() {
        SdkContext.initialize(RuntimeEnvironment.getApplication())
        FeatureExtractor.predictions.clear()
    }

    @After
    fun forgetCrashes() = CrashGuard.crashingObjects.clear()

    @Test
    fun predictsCachesAndRecordsTheClickedViewsEvent() {
        DispatchTask(view, "Add to cart", handler, "path-1", 24).run()
        assertEquals("add_to_cart", PredictionCache.get("path-1"))
        val recorded = FeatureExtractor.predictions.single()
        assertEquals(listOf("add_to_cart", "Add to cart"), listOf(recorded.event, recorded.buttonText))
        // The whole dense feature array must equal 1, 1, 1, 0 exactly, with zero tolerance.
        assertArrayEquals(floatArrayOf(1f, 1f, 1f, 0f), recorded.denseFeatures, 0f)
    }

    @Test
    fun otherIsCachedButNotRecordedAndNoViewIsNotCached() {
        DispatchTask(JSONObject("""{"view":{"text":"Hello"}}"""), "Hello", handler, "path-2", 24).run()
        assertEquals("other", PredictionCache.get("path-2"))
        assertEquals(0, FeatureExtractor.predictions.size)
        // A JSON object with no view key gives no prediction, so nothing is cached even though the
        // button text matches.
        DispatchTask(JSONObject("{}"), "Add to cart", handler, "path-3", 24).run()
        assertNull(PredictionCache.get("path-3"))
    }

    @Test
    fun nothingHappensWhileTheHandlerIsCrashing() {
        // Once ViewClickHandler is marked crashing, selector 24 does nothing and the path stays
        // uncached.
        CrashGuard.handle(IllegalStateException("earlier failure"), ViewClickHandler::class.java)
        DispatchTask(view, "Add to cart", handler, "path-4", 24).run()
        assertNull(PredictionCache.get("path-4"))
    }
}
