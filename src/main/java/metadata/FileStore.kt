package metadata

import java.io.File

// Gives the files of each session, in a folder per session under [root].
class FileStore(val root: File) {
    fun getSessionFile(sessionId: String, name: String): File {
        val folder = File(root, sessionId)
        // Called on every lookup; a folder that already exists is fine.
        folder.mkdirs()
        return File(folder, name)
    }
}
