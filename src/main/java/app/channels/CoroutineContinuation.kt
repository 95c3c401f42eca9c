/*
 * Runs a coroutine as a scoped child of the given context and hands its final state back to a
 * caller's continuation. That state is turned into a Result by recoverResult before the delegate
 * is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.recoverResult

open class CoroutineContinuation<in T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {
    /**
     * Resumes through the delegate's interceptor, so the caller continues on its own dispatcher
     * with a cancellation check.
     */
    override fun afterCompletion(state: Any?) {
        val intercepted = delegate.intercepted()
        intercepted.resumeCancellableWith(recoverResult(state, delegate))
    }

    /**
     * Resumes the delegate directly on the current thread, without re-dispatching.
     */
    override fun afterResume(state: Any?) {
        delegate.resumeWith(recoverResult(state, delegate))
    }

    /**
     * The caller frame is the delegate only when it is a CoroutineStackFrame; otherwise it is null.
     */
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Marked scoped, so a failure is rethrown to the caller rather than reported as unhandled.
     */
    final override val isScopedCoroutine: Boolean get() = true
}
