package app.coroutine

import Ff.a_2
import Kf.j_2
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Starts the block through the completion's dispatcher; a failure while starting is reported to the completion and rethrown
internal fun startCoroutine(
    block: suspend a_2.() -> Any?,
    receiver: a_2,
    completion: a_2
) {
    // The completion hears of the failure first, and then the same exception is rethrown to the
    // caller.
    try {
        val created = block.createCoroutineUnintercepted(receiver, completion)
        j_2.a(Unit, null, created.intercepted())
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
