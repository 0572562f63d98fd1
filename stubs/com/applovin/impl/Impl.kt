// Stand-in for the ad SDK's internal classes that the deferred actions call: each static member
// only records its call.
package com.applovin.impl

import android.app.Activity
import android.view.ViewGroup
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.adview.a_2
import com.applovin.sdk.AppLovinAd
import org.json.JSONObject
import stubs.CallRecorder

class a1_2 {
    companion object {
        fun b(owner: a1_2, view: a_2, activity: Activity, text: String) = CallRecorder.record("a1_2.b", owner, view, activity, text)
    }
}

class h2_2 {
    companion object {
        fun e(owner: h2_2, activity: Activity, observer: AppLovinFullscreenAdViewObserver, group: ViewGroup) =
            CallRecorder.record("h2_2.e", owner, activity, observer, group)
    }
}

class i_2 {
    class b_2

    companion object {
        fun a(owner: i_2, listener: b_2, first: String, second: String) = CallRecorder.record("i_2.a", owner, listener, first, second)
    }
}

object l2_2 {
    fun r(listener: AppLovinAdViewEventListener, ad: AppLovinAd, view: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode) =
        CallRecorder.record("l2_2.r", listener, ad, view, code)
}

class h_2

class y1_2

class z1_2 {
    companion object {
        fun a(owner: z1_2, text: String, source: y1_2, json: JSONObject) = CallRecorder.record("z1_2.a", owner, text, source, json)
    }
}
