/*
 * Holds one shared cached thread pool, which creates threads on demand and reuses idle ones.
 */
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

interface FlutterFirebasePlugin {
    companion object {
        // Runs the plugins' background work.
        val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    }
}
