package channels

import android.os.Handler
import android.os.Looper
import app.tasks.DispatchTask

// A sink that hands each error on to its [delegate] on the main thread. A caller's own sink
// overrides [error].
open class ForwardingSink(val delegate: ForwardingSink?) {
    open fun error(code: String, message: String?, details: Any?) {
        // Posts on each call; the main looper runs it later, not inline.
        Handler(Looper.getMainLooper()).post(DispatchTask(this, code, message, details, 25))
    }
}
