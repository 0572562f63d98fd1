package client

import runtime.EventRecord

// A backend that events are sent to; it adds its own metadata to every event.
class BackendClient(val metadata: Map<String, String>) {
    /**
     * On a key clash, this backend's metadata wins over the event's own.
     */
    fun decorate(event: EventRecord): EventRecord = event.copy(metadata = event.metadata + metadata)
}
