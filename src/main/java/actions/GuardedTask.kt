package actions

import app.tasks.EventScheduler
import runtime.BackendContext
import runtime.EventRecord

// Work run inside the store's critical section; [selector] picks it.
class GuardedTask(val scheduler: EventScheduler, val context: BackendContext, val event: EventRecord, val selector: Int) : Runnable {
    override fun run() {
        when (selector) {
            // Only selector 1 does work, persisting the event; any other value does nothing.
            1 -> scheduler.guard.persist(context, event)
        }
    }
}
