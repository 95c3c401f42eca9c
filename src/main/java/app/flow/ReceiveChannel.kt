/*
 * The receiving side of a channel: it can be cancelled, and elements are taken by receive,
 * receiveCatching, an iterator or a select on receipt.
 */
package app.flow

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult

interface ReceiveChannel<out E> {
    fun cancel(cause: CancellationException?)

    suspend fun receiveCatching(): ChannelResult<E>
    fun selectReceive(): Any

    operator fun iterator(): ChannelIterator<E>
    suspend fun receive(): E
}
