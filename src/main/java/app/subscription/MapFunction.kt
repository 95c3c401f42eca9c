/*
 * Adapts a Kotlin lambda to an RxJava Function; mode 0 casts the lambda's result to Triple and any
 * other mode to Int, throwing ClassCastException on a mismatch.
 */
package app.subscription

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Lambda

class MapFunction(v: Lambda<*>, val mode: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    val mapper: (Any?) -> Any? = v as (Any?) -> Any?

    override fun apply(o: Any): Any {
        return when (this.mode) {
            0 ->
                mapper.invoke(o) as Triple<*, *, *>
            else ->
                mapper.invoke(o) as Int
        }
    }

}
