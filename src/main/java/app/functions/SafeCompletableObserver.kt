package app.functions

/**
 * Terminal events are forwarded only while the downstream is not disposed. Late signals are
 * dropped.
 */
internal class SafeCompletableObserver(private val downstream: Ke.b_2.a_2): Ae.c {

    override fun isDisposed() = downstream.isDisposed

    override fun onComplete() {
        if (!downstream.isDisposed) {
            downstream.onComplete()
        }
    }

    override fun onError(e: Throwable) {
        if (!downstream.isDisposed) {
            downstream.onError(e)
        }
    }

}
