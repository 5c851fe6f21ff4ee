/*
 * Turns each store step into a cold flow from AppRepository.call. Nothing is sent until a
 * collector subscribes, and each new collection sends the request again.
 */
package app.pay

import android.content.Context
import app.network.api.AppRepository

/**
 * The store's calls to the vendor API (VendorApi): the product on sale, an order for it, the
 * order's check and the recovery of a purchase. Each flow gives Loading, then Success or Error.
 */
class PayRepository(private val context: Context) {
    /**
     * Inside the lambda the receiver is VendorApi, so fetchProducts() calls the API's method, not
     * this one.
     */
    fun fetchProducts() = AppRepository.call(context) { fetchProducts() }

    /** An order for the product [pid], paid on WeChat's H5 page: the only platform the store handles. */
    fun createOrder(pid: Int) = AppRepository.call(context) { createOrder(pid, "wechatpay_h5") }

    fun queryOrder(orderSn: String) = AppRepository.call(context) { queryOrder(orderSn) }

    fun recoverOrder(orderSn: String) = AppRepository.call(context) { recoverOrder(orderSn) }
}
