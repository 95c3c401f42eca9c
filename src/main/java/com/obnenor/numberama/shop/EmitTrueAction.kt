package com.obnenor.numberama.shop

/**
 * Completion action that always emits true and carries no result.
 */
class EmitTrueAction(private val callback: bf.a_2<Boolean>) : () -> Unit {
    override fun invoke() {
        callback.onNext(true)
    }
}
