/*
 * Holds one module-internal ContextSubject that carries values of type T.
 */
package sdk.data

import subjects.ContextSubject

class ChannelHolder<T : Any> {
    internal val channel = ContextSubject<T>()
}
