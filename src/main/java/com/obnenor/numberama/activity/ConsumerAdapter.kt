package com.obnenor.numberama.activity

import io.reactivex.functions.Consumer

// type 0 hands the value to the view model's come-back bonus handler, any other type invokes the function directly
class ConsumerAdapter<T>(
    private val function: Function1<T,Unit>,
    private val type: Int
) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(p1: Any?) {
        when (type) {
            0 -> {
                // Here p1 is passed without a cast, so the handler decides how to treat it.
                MainActivityViewModel.handleComeBackBonus(function, p1)
            }
            else -> function(p1 as T)
        }
    }
}
