/*
 * Adapts a one-argument Kotlin function to RxJava's Predicate and Function. test casts the result
 * to Boolean, and apply casts it to Map for kind 1 and to Boolean for any other kind.
 */
package app.sync

class FunctionAdapter(
    function: Function1<*, *>,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Predicate<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any?) -> Any?

    override fun test(t: Any): Boolean {
        return function(t) as Boolean
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            1 -> function(t) as Map<*, *>
            else -> function(t) as Boolean
        }
    }
}
