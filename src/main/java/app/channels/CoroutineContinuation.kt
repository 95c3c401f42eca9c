package app.channels

open class CoroutineContinuation<in T>(
    @JvmField val delegate: mf.d<T>,
    context: mf.g_2
) : Ff.a_2<T>(context, true, true), of.d {
    override fun C(state: Any?) {
        val intercepted = nf.b_2.c(delegate)
        resumeIntercepted(Ff.A_2.a(state), null, intercepted)
    }

    override fun D(state: Any?) {
        delegate.resumeWith(Ff.A_2.a(state))
    }

    /**
     * The caller frame is the delegate only when it implements of.d; otherwise it is null.
     */
    final override val callerFrame: of.d? get() = delegate as? of.d

    final override fun h0(): Boolean = true
}
