/*
 * Casts its argument to Throwable, logs it through Logger2 and returns Unit.
 */
package app.sync

import logging.Logger2
import kotlin.jvm.internal.Lambda

internal object ErrorLogger : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val throwable = value as Throwable

        Logger2.error(throwable)
        return Unit
    }
}
