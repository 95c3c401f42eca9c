package com.obnenor.numberama.menu

import Fe.g_2

/**
 * With mode 0, function must be a MenuResultHandler or the cast throws.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit, private val mode: Int) : g_2<T> {
    override fun accept(result: T) {
        when (mode) {
            // mode 0 routes the value through MenuViewModel
            0 -> MenuViewModel.forwardResult(function as MenuResultHandler, result)
            else -> function(result)
        }
    }
}
