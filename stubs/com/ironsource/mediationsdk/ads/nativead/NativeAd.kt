// Stand-in for the ad SDK's native ad: the static member only records its call.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import stubs.CallRecorder

class LevelPlayNativeAd {
    companion object {
        fun b(ad: LevelPlayNativeAd, data: AdapterNativeAdData, binder: AdapterNativeAdViewBinder, info: AdInfo) =
            CallRecorder.record("LevelPlayNativeAd.b", ad, data, binder, info)
    }
}

class AdapterNativeAdData
