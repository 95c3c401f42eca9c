/*
 * Wraps a Kotlin function as a java.util.function.Predicate, and test returns the function's
 * result.
 */
package com.obnenor.numberama.achievements

import java.util.function.Predicate

class PredicateAdapter<T>(val function: Function1<T, Boolean>) : Predicate<T> {
    override fun test(t: T) = function(t)
}
