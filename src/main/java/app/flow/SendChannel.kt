/*
 * The sending side of a channel: send, trySend, close and close handlers.
 */
package app.flow

interface SendChannel<in E> {
    val isClosedForSend: Boolean
    fun close(cause: Throwable?): Boolean
    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)
    fun trySend(element: E): Any
    suspend fun send(element: E)
}
