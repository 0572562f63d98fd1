package billing

import org.json.JSONObject
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

// Queries product details through the legacy billing client, whose classes it loads by name.
class LegacyBillingWrapper(val billingClient: Any) {
    /**
     * A missing class or method throws here, at construction, so a built wrapper always has its
     * query method.
     */
    val clientClass: Class<*> = Class.forName("com.android.billingclient.api.BillingClient")
    val listenerInterface: Class<*> = Class.forName("com.android.billingclient.api.SkuDetailsResponseListener")
    private val paramsClass = Class.forName("com.android.billingclient.api.SkuDetailsParams")
    val queryMethod: Method = clientClass.getMethod("querySkuDetailsAsync", paramsClass, listenerInterface)
    val paramsBuilder = ParamsBuilder()

    // The details of each product that a query returned, by product id.
    val productDetails: MutableMap<String, JSONObject> = ConcurrentHashMap()

    inner class ParamsBuilder {
        // The query's parameters, or null when they cannot be made.
        fun build(queryType: QueryType, productIds: List<*>): Any? =
            try {
                // Unlike the current client, one params object holds all the ids and the single
                // type string.
                paramsClass.getConstructor(List::class.java, String::class.java).newInstance(productIds, queryType.value)
            } catch (e: Exception) {
                null
            }
    }
}
