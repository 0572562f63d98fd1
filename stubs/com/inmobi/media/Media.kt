// Stand-in for the ad SDK's internal classes that the deferred actions call: each static member
// only records its call.
package com.inmobi.media

import android.content.Context
import com.inmobi.commons.core.configs.AdConfig
import org.json.JSONObject
import stubs.CallRecorder

class A7_2 {
    companion object {
        fun a(url: String, owner: A7_2, json: JSONObject, text: String) = CallRecorder.record("A7_2.a", url, owner, json, text)
    }
}

class L4_2

object Oc {
    fun b(unit: h_2, config: AdConfig, listener: Pc, logger: L4_2) = CallRecorder.record("Oc.b", unit, config, listener, logger)
}

class Pc

class f6_2

class m6_2 {
    companion object {
        fun a(owner: m6_2, context: Context, text: String, listener: f6_2) = CallRecorder.record("m6_2.a", owner, context, text, listener)
    }
}

class h_2
