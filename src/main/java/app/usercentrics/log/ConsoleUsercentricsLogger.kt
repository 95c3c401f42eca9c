/*
 * Prints Usercentrics messages through a ConsolePrinter, filtered by the configured level. The
 * error and warning gates compare ordinals, so the order of the LogLevel enum decides what passes,
 * while debug needs DEBUG exactly. logError goes through the error gate.
 */
package app.usercentrics.log

import app.logging.LogLevel
import app.util.DisplayUtils
import com.usercentrics.sdk.errors.UsercentricsError

/**
 * Simple logger that logs to console.
 * - exception is logged if present
 */
class ConsoleUsercentricsLogger(
    val level: LogLevel,
    val printer: ConsolePrinter
) : UsercentricsLogger {
    override fun error(message: String, error: Throwable?) {
        if (level.ordinal >= 1) {
            log(LogLevel.ERROR, message, error)
        }
    }

    override fun warning(message: String, error: Throwable?) {
        if (level.ordinal >= 2) {
            log(LogLevel.WARNING, message, error)
        }
    }

    override fun debug(message: String, error: Throwable?) {
        if (level == LogLevel.DEBUG) {
            log(LogLevel.DEBUG, message, error)
        }
    }

    override fun logError(error: UsercentricsError) {
        error(error.b.b, error.b)
    }

    /**
     * Example: warning("Slow", null) prints "[USERCENTRICS][WARNING] Slow", and a cause appends "
     * | cause: " followed by its description.
     */
    fun log(level: LogLevel, message: String, error: Throwable?) {
        printer.print(
            "[USERCENTRICS][${level.name}] $message${error?.let { " | cause: ${DisplayUtils.describe(error)}" } ?: ""}"
        )
    }

    companion object
}
