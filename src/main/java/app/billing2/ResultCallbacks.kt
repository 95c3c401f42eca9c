/*
 * Kind 0 passes the first product of a products result to the captured function and ignores a null
 * or empty list; other kinds append a string to the captured list.
 */
package app.billing2

import billing.ProductsResult
import java.util.ArrayList

class ResultCallbacks(val captured: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val result = p as ProductsResult
                result.products?.firstOrNull()?.let {
                    (captured as Function1<Any?, Any?>).invoke(it)
                }
                return Unit
            }
            else -> {
                (captured as ArrayList<String>).add(p as String)
                return Unit
            }
        }
    }
}
