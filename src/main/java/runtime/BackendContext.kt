package runtime

// Names the backend that an event is scheduled on.
data class BackendContext(val backendName: String)
