// Stand-in for the ad SDK's entry point: the static member only records its call.
package com.inmobi.sdk

import android.content.Context
import org.json.JSONObject
import stubs.CallRecorder

object InMobiSdk {
    fun a(context: Context, listener: SdkInitializationListener, accountId: String, consent: JSONObject) =
        CallRecorder.record("InMobiSdk.a", context, listener, accountId, consent)
}

interface SdkInitializationListener
