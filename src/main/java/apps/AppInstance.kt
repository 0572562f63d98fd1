/*
 * Creates an app from its options and context and keeps it in a process-wide map by name;
 * initialising the same name again replaces the earlier entry.
 */
package apps

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

// An initialised app, registered under its name.
class AppInstance(val name: String, val options: AppOptions, val context: Context) {
    companion object {
        val apps: MutableMap<String, AppInstance> = ConcurrentHashMap()

        fun initialize(options: AppOptions, context: Context, name: String): AppInstance {
            val app = AppInstance(name, options, context)
            apps[name] = app
            return app
        }
    }
}
