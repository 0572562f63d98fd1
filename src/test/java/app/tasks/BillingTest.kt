/*
 * Runs the product query selectors 13 and 14 on the legacy and current billing wrappers against a
 * stub BillingClient that holds one in-app product. Each test checks that details are kept by
 * product id and that the runnable runs once. CrashGuard.crashingObjects is static, so the @After
 * method clears it; otherwise a crash marked in one test would silence the next.
 */
package app.tasks

import billing.BillingWrapper
import billing.LegacyBillingWrapper
import billing.QueryType
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import safety.CrashGuard

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val client = BillingClient().apply { addProduct("""{"productId":"gold","type":"inapp","price":"1.99"}""") }
    private var runs = 0
    private val runnable = Runnable { runs++ }

    @After
    fun forgetCrashes() = CrashGuard.crashingObjects.clear()

    @Test
    fun legacyClientQueryKeepsTheDetailsAndRunsTheRunnable() {
        val wrapper = LegacyBillingWrapper(client)
        DispatchTask(wrapper, runnable, QueryType.INAPP, arrayListOf("gold"), 13).run()
        assertEquals("1.99", wrapper.productDetails["gold"]!!.getString("price"))
        assertEquals(1, runs)
    }

    @Test
    fun currentClientQueryKeepsTheDetailsAndRunsTheRunnable() {
        val wrapper = BillingWrapper(client)
        DispatchTask(wrapper, runnable, QueryType.INAPP, arrayListOf("gold"), 14).run()
        assertEquals("1.99", wrapper.productDetails["gold"]!!.getString("price"))
        assertEquals(1, runs)
    }

    @Test
    fun noQueryForACrashingWrapperClassOrParametersThatCannotBeMade() {
        // Marking BillingWrapper as crashing makes selector 14 do nothing for it. The set is
        // cleared afterwards so that the second case tests only the empty id list.
        CrashGuard.handle(IllegalStateException("earlier failure"), BillingWrapper::class.java)
        val crashing = BillingWrapper(client)
        DispatchTask(crashing, runnable, QueryType.INAPP, arrayListOf("gold"), 14).run()
        assertTrue(crashing.productDetails.isEmpty())
        CrashGuard.crashingObjects.clear()
        val noProducts = BillingWrapper(client)
        // The stub's query parameters refuse an empty product list, so with no ids nothing is
        // kept. The runnable count stays at zero across both cases.
        DispatchTask(noProducts, runnable, QueryType.INAPP, arrayListOf<String>(), 14).run()
        assertTrue(noProducts.productDetails.isEmpty())
        assertEquals(0, runs)
    }
}
