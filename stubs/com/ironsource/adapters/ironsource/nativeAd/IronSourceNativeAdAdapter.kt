// Stand-in for the ad SDK's native ad adapter: the static member only records its call.
package com.ironsource.adapters.ironsource.nativeAd

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import org.json.JSONObject
import stubs.CallRecorder

class IronSourceNativeAdAdapter {
    companion object {
        fun a(adapter: IronSourceNativeAdAdapter, config: JSONObject, listener: NativeAdSmashListener, text: String) =
            CallRecorder.record("IronSourceNativeAdAdapter.a", adapter, config, listener, text)
    }
}
