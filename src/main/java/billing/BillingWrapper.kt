package billing

import org.json.JSONObject
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

// Queries product details through the current billing client, whose classes it loads by name.
class BillingWrapper(val billingClient: Any) {
    /**
     * Each lookup throws at construction when the billing library lacks the class or method, so no
     * wrapper exists without them.
     */
    val clientClass: Class<*> = Class.forName("com.android.billingclient.api.BillingClient")
    val listenerInterface: Class<*> = Class.forName("com.android.billingclient.api.ProductDetailsResponseListener")
    private val paramsClass = Class.forName("com.android.billingclient.api.QueryProductDetailsParams")
    private val productClass = Class.forName("com.android.billingclient.api.QueryProductDetailsParams\$Product")
    val queryMethod: Method = clientClass.getMethod("queryProductDetailsAsync", paramsClass, listenerInterface)

    // The details of each product that a query returned, by product id.
    val productDetails: MutableMap<String, JSONObject> = ConcurrentHashMap()

    // The query's parameters, or null when they cannot be made.
    fun buildQueryParams(queryType: QueryType, productIds: List<*>): Any? =
        try {
            val productConstructor = productClass.getConstructor(String::class.java, String::class.java)
            // One Product per id, each with the type's string; for example ids [a, b] with SUBS
            // give two "subs" products.
            val products = productIds.map { productConstructor.newInstance(it, queryType.value) }
            paramsClass.getConstructor(List::class.java).newInstance(products)
        } catch (e: Exception) {
            null
        }
}
