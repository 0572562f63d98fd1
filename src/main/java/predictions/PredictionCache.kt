package predictions

import java.util.concurrent.ConcurrentHashMap

// The latest predicted event of each view, by the view's path id.
object PredictionCache {
    private val predictions = ConcurrentHashMap<String, String>()

    fun put(pathId: String, prediction: String) {
        // A later prediction for the same path id replaces the earlier one.
        predictions[pathId] = prediction
    }

    fun get(pathId: String): String? = predictions[pathId]
}
