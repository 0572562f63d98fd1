package app.tasks

import client.BackendClient
import store.LocalEventStore
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger

// Schedules events on the backends registered by name; the work runs under the store's guard.
class EventScheduler(val guard: LocalEventStore) {
    /**
     * A concurrent map, so backends can be registered and looked up from several threads.
     */
    val backendRegistry: MutableMap<String, BackendClient> = ConcurrentHashMap()

    companion object {
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
