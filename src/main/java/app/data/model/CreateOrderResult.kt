package app.data.model

/**
 * /api/app/order/create's answer: the order number, the pay method and its parameters.
 */
data class CreateOrderResult(
    val orderSn: String = "",
    val payMethod: String = "",
    val payInfo: String = "",
)
