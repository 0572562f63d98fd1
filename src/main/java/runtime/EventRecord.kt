package runtime

// An event to send, with the metadata that the backend adds to it.
data class EventRecord(val name: String, val payload: String, val metadata: Map<String, String> = emptyMap())
