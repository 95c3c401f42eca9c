/*
 * Adapts a Kotlin function to a LiveData Observer whose equality and hash come from the wrapped
 * function.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a [callback] so it can be used as an [Observer]. */
internal class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: T) = callback(value)

    /**
     * Another Observer that is also a FunctionAdapter matches when its delegate equals this
     * callback; any other object is unequal.
     */
    override fun equals(other: Any?) =
        if (other is Observer<*> && other is FunctionAdapter) callback == other.getFunctionDelegate()
        else false

    override fun hashCode() = callback.hashCode()
}
