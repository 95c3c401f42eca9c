@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Runs the block in the caller's thread; returns COROUTINE_SUSPENDED while the completion is not finished yet
internal fun runCoroutine(
    completion: ScopeCoroutine<Any?>,
    receiver: ScopeCoroutine<Any?>,
    block: suspend ScopeCoroutine<Any?>.() -> Any?,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        // A failure while starting is wrapped in CompletedExceptionally rather than thrown, so it
        // passes through completion.makeCompletingOnce like any returned value.
        CompletedExceptionally(e, false)
    }

    // A block that suspended at once has no result yet, so the completion is not consulted.
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val unboxed = completion.makeCompletingOnce(result)
        when {
            unboxed === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            unboxed is CompletedExceptionally -> throw unboxed.cause
            else -> unboxed.unboxState()
        }
    }
}
