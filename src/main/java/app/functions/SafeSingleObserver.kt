package app.functions

internal class SafeSingleObserver<T>(private val downstream: Pe.a_2.a_3<T>) : Ae.z_2<T> {

    override fun isDisposed() = downstream.isDisposed

    /**
     * This call is forwarded even after disposal, unlike onError and onSuccess.
     */
    override fun a(e: Throwable) = downstream.a(e)

    override fun onError(e: Throwable) {
        if (!downstream.isDisposed) {
            downstream.onError(e)
        }
    }

    override fun onSuccess(value: T) {
        if (!downstream.isDisposed) {
            downstream.onSuccess(value)
        }
    }

}
