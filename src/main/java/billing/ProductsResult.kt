/*
 * A Result listing products, with an optional order id and response code.
 */
package billing

class ProductsResult(
    success: Boolean,
    val products: List<Product>? = null,
    message: String? = null,
    val orderId: String? = null,
    val responseCode: String? = null,
) : Result(null, message, success)
