/*
 * Logs an UndeliverableException only as an error message. Any other throwable goes to the current
 * thread's uncaught exception handler. INSTANCE is a shared handler with no state.
 */
package app.bootstrap

import io.reactivex.exceptions.UndeliverableException
import kotlin.jvm.internal.Lambda
import logging.AppLogger

class UndeliverableErrorHandler : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        if (throwable is UndeliverableException) {
            AppLogger.error(throwable.message)
        } else {
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, throwable)
        }
    }

    companion object {

        @JvmField
        val INSTANCE = UndeliverableErrorHandler()

    }
}
