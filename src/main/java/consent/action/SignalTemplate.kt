/*
 * Abstract base for named signal handlers: subclasses implement apply, may override accepts
 * (false) and code (null), and logFailure logs exceptions with the name.
 */
package consent.action

import app.usercentrics.log.b_2
import xa.d

abstract class SignalTemplate(open val name: String, open val logger: b_2) {
    open val code: Int? = null

    open fun accepts(signalState: d): Boolean = false

    abstract fun apply(accepted: Boolean, disabled: Boolean): Boolean

    fun logFailure(e: Exception) {
        logger.c("Failed to apply consent to $name", e)
    }
}
