/*
 * Wraps a plain Kotlin function as a LiveData Observer whose identity follows the wrapped
 * function.
 */
package com.obnenor.numberama.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal typealias Consumer<T> = (T) -> Unit

internal class ConsumerObserver<T>(private val function: Consumer<T>) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any observer adapter delegating to the same function, so two wrappers of one lambda
     * match; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(t: T) = function(t)

}
