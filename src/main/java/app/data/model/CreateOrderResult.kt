package app.data.model

/**
 * /api/app/order/create's answer: the order number, the pay platform ("wechatpay_h5") and its
 * parameters (a JSON object of strings: url, referer, deeplinkPrefix).
 */
data class CreateOrderResult(
    val orderSn: String = "",
    val payType: String = "",
    val payParams: String = "",
)
