/*
 * Prints UI log messages to standard output, filtering each by the ordinal of the configured
 * level, and forwards SDK errors through the same error path.
 */
package ui.logging

import com.usercentrics.sdk.errors.UsercentricsError
import logger.UiLogger
import loglevel.CookieData

class ConsoleLogger(val level: CookieData) : UiLogger {
    companion object {
        /**
         * Builds one line with a bracketed prefix carrying the level's name. When a cause is
         * given, its full stack trace is appended after " | cause: ". A null cause prints the
         * message alone.
         */
        fun printLog(level: CookieData, message: String, cause: Throwable?) {
            println(
                "[USERCENTRICS_UI][${level.name}] $message${
                    if (cause != null) " | cause: ${cause.stackTraceToString()}" else ""
                }"
            )
        }
    }

    // Errors are printed for every level from ordinal 1 upwards
    override fun error(message: String, cause: Throwable?) {
        if (level.ordinal >= 1) {
            printLog(CookieData.ERROR, message, cause)
        }
    }

    // Warnings are printed for every level from ordinal 2 upwards
    override fun warning(message: String, cause: Throwable?) {
        if (level.ordinal >= 2) {
            printLog(CookieData.WARNING, message, cause)
        }
    }

    /**
     * Prints only when the configured level is DEBUG itself, compared by ordinal.
     */
    override fun debug(message: String, cause: Throwable?) {
        if (level.ordinal == CookieData.DEBUG.ordinal) {
            printLog(CookieData.DEBUG, message, cause)
        }
    }

    /**
     * Goes through error, so the same ordinal threshold applies. The error's nested b supplies the
     * cause, and that value's b supplies the message.
     */
    override fun logError(error: UsercentricsError) {
        this.error(error.b.b, error.b)
    }
}
