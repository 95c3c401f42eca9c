/*
 * A callable action that pushes true into the given BehaviorSubject each time it is invoked.
 */
package com.obnenor.numberama.shop

class EmitTrueAction(private val callback: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean>) : () -> Unit {
    override fun invoke() {
        callback.onNext(true)
    }
}
