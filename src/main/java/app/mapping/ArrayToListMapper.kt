package app.mapping

import io.reactivex.functions.Function

// Converts an array of values into a list, rejecting null elements
class ArrayToListMapper : Function<Array<Any?>, List<Any>> {
    /**
     * Throws TypeCastException at the first null element. An empty array gives an empty list.
     */
    override fun apply(array: Array<Any?>): List<Any> =
        array.asList().map { element ->
            element ?: throw TypeCastException("null cannot be cast to non-null type T")
        }
}
