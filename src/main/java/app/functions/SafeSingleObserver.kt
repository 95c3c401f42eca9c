/*
 * Guards a SingleEmitter: onSuccess and onError are dropped once the emitter is disposed, while
 * tryOnError returns whether the error was delivered.
 */
package app.functions

internal class SafeSingleObserver<T : Any>(private val downstream: io.reactivex.rxjava3.core.SingleEmitter<T>) {

    fun isDisposed() = downstream.isDisposed

    fun tryOnError(e: Throwable) = downstream.tryOnError(e)

    fun onError(e: Throwable) {
        if (!downstream.isDisposed) {
            downstream.onError(e)
        }
    }

    fun onSuccess(value: T) {
        if (!downstream.isDisposed) {
            downstream.onSuccess(value)
        }
    }

}
