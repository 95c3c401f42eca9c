/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from that lambda, so two
 * wrappers around the same lambda compare equal.
 */
package com.obnenor.numberama.league.new_dialog

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val handler: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) = handler(t)

    override fun getFunctionDelegate() = handler

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && handler == other.getFunctionDelegate()

    override fun hashCode() = handler.hashCode()
}
