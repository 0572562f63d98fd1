// Stand-in for the billing client library, which no registry this build reaches serves. It answers
// product queries from the products that a test adds with addProduct; it has no purchase flow, so
// nothing is ever paid.
package com.android.billingclient.api

import org.json.JSONObject

class BillingClient {
    private val products = ArrayList<JSONObject>()

    fun addProduct(json: String) {
        products.add(JSONObject(json))
    }

    private fun find(ids: Collection<String>, type: String) =
        products.filter { it.getString("productId") in ids && it.getString("type") == type }

    /**
     * Calls back before returning, always with code 0; the real client answers its listener
     * asynchronously.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = find(params.skusList, params.type).map { SkuDetails(it.toString()) }
        listener.onSkuDetailsResponse(BillingResult(0), found)
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val type = params.productList.first().productType
        val found = find(params.productList.map { it.productId }, type).map { ProductDetails(it.toString()) }
        listener.onProductDetailsResponse(BillingResult(0), found)
    }
}

class BillingResult(val responseCode: Int)

class SkuDetails(val originalJson: String)

class ProductDetails(val originalJson: String)

class SkuDetailsParams(val skusList: List<String>, val type: String) {
    init {
        require(skusList.isNotEmpty()) { "SKU list must be set" }
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    init {
        require(productList.isNotEmpty()) { "Product list must be set" }
    }

    class Product(val productId: String, val productType: String)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, details: List<SkuDetails>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>)
}
