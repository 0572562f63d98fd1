package session

import metadata.MetadataFileStore
import java.util.concurrent.atomic.AtomicMarkableReference

// A session's user id, with the store that writes the session's metadata files.
class SessionMetadata(val metadataStore: MetadataFileStore) {
    /**
     * Starts null and unmarked; the mark is read and set atomically with the id.
     */
    val userId = AtomicMarkableReference<String?>(null, false)
}
