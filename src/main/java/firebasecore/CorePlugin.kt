package firebasecore

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

// Initialises apps in the application's context.
class CorePlugin(val applicationContext: Context) {
    /**
     * In the companion, so all plugin instances share one map.
     */
    companion object {
        // The custom auth domain of each app, by app name.
        val customAuthDomains: MutableMap<String, String> = ConcurrentHashMap()
    }
}
