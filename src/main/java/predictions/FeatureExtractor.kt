package predictions

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

// Turns a clicked view into the features that the event model reads, and keeps its predictions.
object FeatureExtractor {
    class Prediction(val event: String, val buttonText: String, val denseFeatures: FloatArray)

    val predictions: MutableList<Prediction> = CopyOnWriteArrayList()

    // The view's descendant count, whether it has text, whether it is clickable and whether its
    // text names the app; null when [viewData] holds no view.
    fun getDenseFeatures(appName: String, viewData: JSONObject): FloatArray? {
        val view = viewData.optJSONObject("view") ?: return null
        /**
         * Lowercased, so appName must be lowercase too for the match to work.
         */
        val text = view.optString("text").lowercase()
        /**
         * The order is count, has text, clickable, names the app; a clickable leaf with text that
         * lacks the name gives [0, 1, 1, 0].
         */
        return floatArrayOf(
            countDescendants(view).toFloat(),
            if (text.isEmpty()) 0f else 1f,
            if (view.optBoolean("is_clickable")) 1f else 0f,
            if (appName.isNotEmpty() && text.contains(appName)) 1f else 0f
        )
    }

    private fun countDescendants(view: JSONObject): Int {
        val children = view.optJSONArray("childviews") ?: return 0
        // Counts every descendant, not just children: one child with two children of its own gives
        // 3.
        return (0 until children.length()).sumOf { 1 + countDescendants(children.getJSONObject(it)) }
    }

    fun getTextFeature(buttonText: String, screenName: String, appName: String): String =
        "$appName | $screenName, $buttonText".lowercase()

    fun recordPrediction(event: String, buttonText: String, denseFeatures: FloatArray) {
        predictions.add(Prediction(event, buttonText, denseFeatures))
    }
}
