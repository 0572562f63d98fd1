package store

import runtime.BackendContext
import runtime.EventRecord

// Keeps the persisted events per backend; critical sections run under its lock.
class LocalEventStore {
    private val events = HashMap<String, MutableList<EventRecord>>()

    /**
     * persist takes this same lock, and the JVM lets the section re-enter it.
     */
    fun runCriticalSection(section: Runnable) = synchronized(events) { section.run() }

    fun persist(context: BackendContext, event: EventRecord) {
        synchronized(events) { events.getOrPut(context.backendName) { ArrayList() }.add(event) }
    }

    /**
     * Returns a copy that later persists do not change; an unknown backend gives an empty list.
     */
    fun loadEvents(backendName: String): List<EventRecord> = synchronized(events) { events[backendName].orEmpty().toList() }
}
