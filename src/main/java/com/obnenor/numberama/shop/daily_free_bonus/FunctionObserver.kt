/*
 * Adapts a Kotlin function to an Observer by calling it on each change.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
