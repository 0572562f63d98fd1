// Stand-in for the ad SDK's internal classes that a deferred action calls: the static member only
// records its call.
package com.ironsource

import android.content.Context
import stubs.CallRecorder

object xr {
    fun h(context: Context, first: qr, second: rr, applicationContext: Context) = CallRecorder.record("xr.h", context, first, second, applicationContext)
}

class qr

class rr
