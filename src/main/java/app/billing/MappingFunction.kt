package app.billing

import Fe.Function

class MappingFunction<T, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t1: T?): R? {
        return function(t1!!)
    }
}
