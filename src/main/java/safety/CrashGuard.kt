package safety

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

// Remembers the objects and classes that have failed, so that their work is skipped from then on.
object CrashGuard {
    val crashingObjects: MutableSet<Any> = ConcurrentHashMap.newKeySet()

    /**
     * Uses equals and hashCode; nothing here removes a mark, so a marked target stays skipped.
     */
    fun isCrashing(target: Any): Boolean = target in crashingObjects

    fun handle(t: Throwable, target: Any) {
        Log.e("CrashGuard", "Marking $target as crashing", t)
        crashingObjects.add(target)
    }
}
