// Stand-in for the ad SDK's full-screen ad: its static members only record their calls.
package com.applovin.impl.mediation.ads

import android.app.Activity
import android.content.Context
import com.applovin.impl.h_2
import stubs.CallRecorder

class MaxFullscreenAdImpl {
    companion object {
        fun g(ad: MaxFullscreenAdImpl, activity: Activity, context: Context, state: h_2) =
            CallRecorder.record("MaxFullscreenAdImpl.g", ad, activity, context, state)

        fun d(ad: MaxFullscreenAdImpl, first: String, second: String, activity: Activity) =
            CallRecorder.record("MaxFullscreenAdImpl.d", ad, first, second, activity)
    }
}
