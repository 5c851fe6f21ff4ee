package app.data.model

/**
 * /api/app/product's answer: the product on sale.
 */
data class ProductList(
    val id: Int = 0,
    val price: Double = 0.0,
    val description: String = "",
)
