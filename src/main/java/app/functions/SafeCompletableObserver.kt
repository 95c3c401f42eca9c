/*
 * Guards a CompletableEmitter: onComplete and onError are forwarded only while the emitter isn't
 * disposed, so late signals are dropped.
 */
package app.functions

internal class SafeCompletableObserver(private val downstream: io.reactivex.rxjava3.core.CompletableEmitter) {

    fun isDisposed() = downstream.isDisposed

    fun onComplete() {
        if (!downstream.isDisposed) {
            downstream.onComplete()
        }
    }

    fun onError(e: Throwable) {
        if (!downstream.isDisposed) {
            downstream.onError(e)
        }
    }

}
