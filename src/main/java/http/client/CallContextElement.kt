/*
 * Coroutine-context element carrying a call context, found in any context through its companion
 * Key.
 */
package http.client

import kotlin.coroutines.CoroutineContext

internal class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*> get() = CallContextElement

    companion object Key : CoroutineContext.Key<CallContextElement>
}
