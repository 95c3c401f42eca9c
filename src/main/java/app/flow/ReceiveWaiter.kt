package app.flow

import app.channels.Segment
import app.coroutines.CancellableContinuationImpl
import app.coroutines.Waiter

/**
 * Forwards cancellation to the continuation with the same segment and slot index, so the waiter's
 * channel cell is found there.
 */
class ReceiveWaiter<E>(
    @JvmField val continuation: CancellableContinuationImpl<ChannelResult<E>>
) : Waiter {
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        continuation.invokeOnCancellation(segment, index)
    }
}
