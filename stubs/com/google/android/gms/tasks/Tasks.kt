// Stand-in for the Play services tasks library, which no registry this build reaches serves: a task
// that its source completes once, and a blocking wait for it.
package com.google.android.gms.tasks

import java.util.concurrent.CountDownLatch

class Task<T> {
    private val done = CountDownLatch(1)
    @Volatile var result: T? = null
        private set
    @Volatile var exception: Exception? = null
        private set

    internal fun complete(value: T?, failure: Exception?) {
        result = value
        exception = failure
        done.countDown()
    }

    internal fun await() = done.await()
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) = task.complete(result, null)

    fun setException(e: Exception) = task.complete(null, e)
}

object Tasks {
    // Blocks until the task completes; returns its result or throws its failure.
    @Suppress("UNCHECKED_CAST")
    fun <T> await(task: Task<T>): T {
        task.await()
        // Play services wraps this in ExecutionException instead.
        task.exception?.let { throw it }
        return task.result as T
    }
}
