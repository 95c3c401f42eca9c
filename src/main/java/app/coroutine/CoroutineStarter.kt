@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Starts the block through the completion's dispatcher; a failure while starting is reported to the completion and rethrown
internal fun startCoroutine(
    block: suspend AbstractCoroutine<Any?>.() -> Any?,
    receiver: AbstractCoroutine<Any?>,
    completion: AbstractCoroutine<Any?>
) {
    // The completion hears of the failure first, and then the same exception is rethrown to the
    // caller.
    try {
        val created = block.createCoroutineUnintercepted(receiver, completion)
        created.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
