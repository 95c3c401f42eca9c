package app.channels

import Ff.M_2

/**
 * toString is final, so every subclass prints its class name plus M_2.a(this).
 */
abstract class SelectOp {
    abstract fun trySelect(result: Any?): Any?

    final override fun toString(): String = "${this::class.java.simpleName}@${M_2.a(this)}"
}
