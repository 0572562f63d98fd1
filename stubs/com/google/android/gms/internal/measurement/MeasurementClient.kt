// Stand-in for the analytics library's measurement client, which no registry this build reaches
// serves: it runs the work handed to it, and keeps the user properties that the work sets.
package com.google.android.gms.internal.measurement

class MeasurementClient {
    val userProperties: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(HashMap())

    fun a(work: j) = work.run()
}

// Sets a user property on the measurement client.
class j(val client: MeasurementClient, val origin: String?, val name: String, val value: Any?, val flag: Boolean) : Runnable {
    override fun run() {
        client.userProperties[name] = value
    }
}
