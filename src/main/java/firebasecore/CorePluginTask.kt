package firebasecore

import apps.AppInstance
import com.google.android.gms.tasks.TaskCompletionSource

// Runs one of the core plugin's follow-up tasks; [selector] picks it and the other values are its arguments.
class CorePluginTask(val first: Any?, val second: Any?, val third: Any?, val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            // third is cast outside the try, so a wrong third throws from run itself.
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val source = third as TaskCompletionSource<AppResponse>
                // A bad second, null included, fails the source instead of escaping run.
                try {
                    val app = second as AppInstance
                    source.setResult(AppResponse(app.name, app.options))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
