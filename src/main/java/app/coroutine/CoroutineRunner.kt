package app.coroutine

import Ff.H0_2
import Ff.y_2
import Kf.x_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Runs the block in the caller's thread; returns COROUTINE_SUSPENDED while the completion is not finished yet
internal fun runCoroutine(
    completion: x_2,
    receiver: x_2,
    block: suspend x_2.() -> Any?,
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        // A failure while starting is wrapped in y_2 rather than thrown, so it passes through
        // completion.j0 like any returned value.
        y_2(e, false)
    }

    // A block that suspended at once has no result yet, so the completion is not consulted.
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val unboxed = completion.j0(result)
        when {
            unboxed === H0_2.b -> COROUTINE_SUSPENDED
            unboxed is y_2 -> throw unboxed.a
            else -> H0_2.a(unboxed)
        }
    }
}
