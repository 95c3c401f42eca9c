/*
 * Adapts a Kotlin function to an RxJava Function for use in map.
 */
package app.billing

import io.reactivex.rxjava3.functions.Function

class MappingFunction<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t1: T): R {
        return function(t1)
    }
}
