/*
 * Wraps a Kotlin function as a LiveData Observer and exposes that function as its delegate, so
 * equality and hashing follow the wrapped function.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = block

    override fun onChanged(value: T) {
        block(value)
    }

    override fun equals(other: Any?): Boolean {
        // Another wrapper around the same function compares equal to this one.
        return other is Observer<*> && other is FunctionAdapter && block == other.functionDelegate
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }
}
