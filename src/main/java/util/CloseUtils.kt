package util

import android.util.Log
import java.io.Closeable
import java.io.IOException

/**
 * Only IOException is caught; any other exception from close still reaches the caller.
 */
object CloseUtils {
    // Closes [closeable] if there is one, logging [message] when that fails.
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
