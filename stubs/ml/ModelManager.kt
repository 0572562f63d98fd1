// Stand-in for the trained event-prediction model, which would outgrow all its callers: a few
// keyword rules over the text feature.
package ml

object ModelManager {
    private val rules = listOf(
        "cart" to "add_to_cart",
        "checkout" to "initiated_checkout",
        "buy" to "purchase",
        "sign up" to "complete_registration",
        "search" to "search"
    )

    // One event per sample for task 2, "other" where no rule matches; null for any other task.
    fun predict(task: Int, denseFeatures: Array<FloatArray>, textFeatures: Array<String>): Array<String>? {
        if (task != 2) return null
        return Array(textFeatures.size) { i -> rules.firstOrNull { textFeatures[i].contains(it.first) }?.second ?: "other" }
    }
}
