// Stand-in for the ad SDK's internal services: their static members only record their calls.
package com.applovin.impl.sdk

import stubs.CallRecorder
import java.io.File

class EventServiceImpl {
    companion object {
        fun b(service: EventServiceImpl, name: String, parameters: Map<String, String>, extra: Map<String, Map<String, String>>) =
            CallRecorder.record("EventServiceImpl.b", service, name, parameters, extra)
    }
}

class k_2

class c_2 {
    class c_3

    class a_2

    companion object {
        fun b(owner: c_2, file: File, first: c_3, second: a_2) = CallRecorder.record("c_2.b", owner, file, first, second)
    }
}
