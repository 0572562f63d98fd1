/*
 * Checks that each ad SDK selector of DispatchTask ends in one recorded call on the stubbed member
 * it names, carrying the four slot values. assertCalls runs one DispatchTask and compares the last
 * entry of the shared CallRecorder.calls with the expected name and argument list. The three tests
 * group the selectors by SDK: 2 to 11 for AppLovin, 15 to 18 for InMobi, and 12, 19 and 21 under
 * ironSource.
 */
package app.tasks

import android.app.Activity
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.adview.a_2
import com.applovin.impl.h2_2
import com.applovin.impl.h_2
import com.applovin.impl.i_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A7_2
import com.inmobi.media.L4_2
import com.inmobi.media.Pc
import com.inmobi.media.f6_2
import com.inmobi.media.m6_2
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.qr
import com.ironsource.rr
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.CallRecorder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdSdkTest {
    private val context = RuntimeEnvironment.getApplication()
    private val activity = Activity()
    private val json = JSONObject()

    // Runs the selector on the four slots and checks the call that reached the SDK.
    private fun assertCalls(selector: Int, name: String, vararg slots: Any?, order: List<Any?> = slots.toList()) {
        // DispatchTask takes exactly four slots, so every caller must give at least four; fewer
        // throws an index error, and a fifth would be ignored.
        DispatchTask(slots[0], slots[1], slots[2], slots[3], selector).run()
        assertEquals(name to order, CallRecorder.calls.last())
    }

    @Test
    fun appLovinActionsReachTheirMembers() {
        assertCalls(2, "a1_2.b", a1_2(), a_2(), activity, "zone")
        val owner = h2_2()
        val group = FrameLayout(context)
        val observer = object : AppLovinFullscreenAdViewObserver {}
        // DispatchTask gets the group second, but h2_2.e takes owner, activity, observer and then
        // group, so the expected order moves the group to the end.
        assertCalls(3, "h2_2.e", owner, group, activity, observer, order = listOf(owner, activity, observer, group))
        assertCalls(4, "i_2.a", i_2(), i_2.b_2(), "a", "b")
        // Selector 5 has no owner slot: the listener comes first, and the call lands on the l2_2
        // object.
        assertCalls(5, "l2_2.r", object : AppLovinAdViewEventListener {}, object : AppLovinAd {}, AppLovinAdView(), AppLovinAdViewDisplayErrorCode())
        assertCalls(6, "MaxFullscreenAdImpl.g", MaxFullscreenAdImpl(), activity, context, h_2())
        assertCalls(7, "MaxFullscreenAdImpl.d", MaxFullscreenAdImpl(), "a", "b", activity)
        assertCalls(8, "EventServiceImpl.b", EventServiceImpl(), "click", mapOf("k" to "v"), mapOf("m" to mapOf("k" to "v")))
        assertCalls(9, "c_2.b", c_2(), File("cache"), c_2.c_3(), c_2.a_2())
        // Here the first slot is a plain URL string and the third a real ImageView, so this
        // selector takes no SDK owner object.
        assertCalls(10, "ImageViewUtils.e", "https://ads.test/i.png", k_2(), ImageView(context), Uri.parse("file:///i.png"))
        assertCalls(11, "z1_2.a", z1_2(), "event", y1_2(), json)
    }

    @Test
    fun inMobiActionsReachTheirMembers() {
        assertCalls(15, "A7_2.a", "https://ads.test", A7_2(), json, "click")
        // The first slot's h_2 is spelled out with its full InMobi package to keep it apart from
        // the AppLovin h_2 imported above; the expected call is on Oc, not on that class.
        assertCalls(16, "Oc.b", com.inmobi.media.h_2(), AdConfig(), Pc(), L4_2())
        assertCalls(17, "m6_2.a", m6_2(), context, "placement", f6_2())
        // Like selector 10, selector 18 starts with a non-owner value, here the application
        // context.
        assertCalls(18, "InMobiSdk.a", context, object : SdkInitializationListener {}, "account", json)
    }

    @Test
    fun ironSourceActionsReachTheirMembers() {
        // The context fills both the first and the last slot, and both copies must reach xr.h.
        assertCalls(12, "xr.h", context, qr(), rr(), context)
        assertCalls(19, "IronSourceNativeAdAdapter.a", IronSourceNativeAdAdapter(), json, object : NativeAdSmashListener {}, "instance")
        assertCalls(21, "LevelPlayNativeAd.b", LevelPlayNativeAd(), AdapterNativeAdData(), AdapterNativeAdViewBinder(), AdInfo())
    }
}
