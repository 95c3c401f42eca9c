/*
 * Logging contract with error, warning and debug levels, each taking an optional cause, plus a
 * method for SDK errors.
 */
package app.usercentrics.log

import com.usercentrics.sdk.errors.UsercentricsError

interface UsercentricsLogger {
    fun error(message: String, error: Throwable?)
    fun warning(message: String, error: Throwable?)
    fun debug(message: String, error: Throwable?)
    fun logError(error: UsercentricsError)
}
