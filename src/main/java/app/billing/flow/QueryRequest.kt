package app.billing.flow

import billing.ProductsResult

/**
 * A query of in-app products by id; the result goes to callback on the main thread.
 */
class QueryRequest(
    val productIds: List<String>,
    val callback: (ProductsResult) -> Unit,
)
