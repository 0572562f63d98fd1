/*
 * Serialises a session's user id or key map to JSON and writes it to a named file in that
 * session's folder through the shared write helper. A failed write is logged and the file is
 * deleted, and closing is attempted in the finally block. The companion's helpers build the
 * rollouts JSON and clear or delete a file.
 */
package metadata

import android.util.Log
import util.CloseUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset

// Writes a session's user id and keys as JSON files in the session's folder.
class MetadataFileStore(val fileStore: FileStore) {
    fun writeUserId(sessionId: String, userId: String?) {
        // A null user id is stored as JSON null so that the key stays present in the file.
        val json = JSONObject().put("userId", userId ?: JSONObject.NULL)
        write(fileStore.getSessionFile(sessionId, "user-data"), json.toString(), "Error serializing user metadata.")
    }

    fun writeKeyData(sessionId: String, keys: Map<String, String>, isInternal: Boolean) {
        val file = fileStore.getSessionFile(sessionId, if (isInternal) "internal-keys" else "keys")
        write(file, JSONObject(keys).toString(), "Error serializing key/value metadata.")
    }

    private fun write(file: File, json: String, failure: String) {
        var writer: BufferedWriter? = null
        try {
            // Opening the file truncates its earlier content, which is why a failure deletes the
            // file rather than leaving it half written.
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), CHARSET))
            writer.write(json)
            writer.flush()
        } catch (e: Exception) {
            Log.w(TAG, failure, e)
            deleteFile(file)
        } finally {
            CloseUtils.closeQuietly(writer, "Failed to close metadata file.")
        }
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        val CHARSET: Charset = Charsets.UTF_8

        fun rolloutsToJson(rollouts: List<*>): String = JSONObject().put("rolloutsState", JSONArray(rollouts)).toString()

        fun clearFile(file: File, message: String) {
            Log.w(TAG, message)
            file.writeText("", CHARSET)
        }

        fun deleteFile(file: File) {
            Log.w(TAG, "Deleting ${file.name}")
            file.delete()
        }
    }
}
