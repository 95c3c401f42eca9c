/*
 * Maps a result for one of two kinds. Kind 0 pairs the ProductInfo target with the first product
 * of a ProductsResult, and the fallback reacts to an IOException by setting l to true on the
 * target.
 */
package app.subscription

import billing.ProductInfo
import billing.ProductsResult
import app.diskcache.b_2
import java.io.IOException

class ResultMapper(val target: Any?, val kind: Int) :
    (Any?) -> Any {
    override fun invoke(it: Any?): Any =
        when (kind) {
            0 -> {
                val result = it as ProductsResult
                // A null products list gives a null second element, but an empty list makes
                // first() throw NoSuchElementException.
                val firstProduct = result.products?.first()
                Pair(
                    target as ProductInfo,
                    firstProduct,
                )
            }
            else -> {
                it as IOException
                (target as b_2).l = true
                Unit
            }
        }
}
