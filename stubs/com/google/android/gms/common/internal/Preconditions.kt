// Stand-in for the Play services base library's argument checks, which no registry this build
// reaches serves.
package com.google.android.gms.common.internal

object Preconditions {
    // Returns [value]; throws IllegalArgumentException([message]) when it is null or empty.
    fun e(value: String?, message: Any): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message.toString())
        return value
    }
}
