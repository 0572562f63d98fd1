package proxy

import billing.BillingWrapper
import billing.LegacyBillingWrapper
import billing.ReflectionHelper
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// The billing listener's proxy: on the response it keeps each returned product's JSON in the
// wrapper under its product id, then runs the runnable (mode 2: [callback] itself; mode 3: element
// 0 of the array [callback]).
class ListenerInvocationHandler(val wrapper: Any, val callback: Any, val mode: Int) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Mode 2 needs the legacy wrapper and any other mode the current one, or the cast throws.
        val details = if (mode == 2) (wrapper as LegacyBillingWrapper).productDetails else (wrapper as BillingWrapper).productDetails
        // Only argument 1 is read; a missing or non-list argument means no products.
        for (item in args?.getOrNull(1) as? List<*> ?: emptyList<Any>()) {
            val itemClass = item!!.javaClass
            val json = JSONObject(ReflectionHelper.invoke(itemClass, itemClass.getMethod("getOriginalJson"), item) as String)
            // When a productId repeats, the last item's JSON is kept.
            details[json.getString("productId")] = json
        }
        val runnable = if (mode == 2) callback else (callback as Array<*>)[0]
        (runnable as Runnable).run()
        return null
    }
}
