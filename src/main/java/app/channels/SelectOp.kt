@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.channels

import kotlinx.coroutines.hexAddress

/**
 * toString is final, so every subclass prints its class name plus its hexAddress.
 */
abstract class SelectOp {
    abstract fun trySelect(result: Any?): Any?

    final override fun toString(): String = "${this::class.java.simpleName}@$hexAddress"
}
