/*
 * Wraps a one-argument function as an RxJava Consumer; mode 0 casts the function to
 * MenuResultHandler for MenuViewModel, while other modes call it directly.
 */
package com.obnenor.numberama.menu

import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit, private val mode: Int) : Consumer<T> {
    override fun accept(result: T) {
        when (mode) {
            // mode 0 routes the value through MenuViewModel
            0 -> MenuViewModel.forwardResult(function as MenuResultHandler, result)
            else -> function(result)
        }
    }
}
