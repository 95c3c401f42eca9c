package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's debug log. Every level goes to Timber (App plants its tree), so a build without a
 * planted tree logs nothing. Logger, its Tree and Logger2 share these methods.
 */
open class Logger {

    /** A log sink; the base forwards each line to Timber, a subclass writes it elsewhere. */
    open class Tree {

        open fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
            if (enabled) Timber.log(priority, t, message)
        }

        fun log(message: String) = log(null, Log.DEBUG, message, null)
        fun d(message: String) = log(null, Log.DEBUG, message, null)
        fun d(t: Throwable?, message: String) = log(null, Log.DEBUG, message, t)
        fun debug(message: String) = log(null, Log.DEBUG, message, null)
        fun logDebug(message: String) = log(null, Log.DEBUG, message, null)
        fun logFormat(message: String) = log(null, Log.DEBUG, message, null)
        fun i(message: String) = log(null, Log.INFO, message, null)
        fun info(message: String) = log(null, Log.INFO, message, null)
        fun w(message: String) = log(null, Log.WARN, message, null)
        fun warn(message: String = "") = log(null, Log.WARN, message, null)
        fun logW(message: String) = log(null, Log.WARN, message, null)
        fun warning(t: Throwable?, message: String) = log(null, Log.WARN, message, t)
        fun e(message: String) = log(null, Log.ERROR, message, null)
        fun e(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
        fun error(message: String) = log(null, Log.ERROR, message, null)
        fun error(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
        fun error(t: Throwable?, message: String) = log(null, Log.ERROR, message, t)
        fun error(message: String, t: Throwable?) = log(null, Log.ERROR, message, t)
        fun logError(message: String) = log(null, Log.ERROR, message, null)
        fun logError(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
        fun logError(t: Throwable?, message: String) = log(null, Log.ERROR, message, t)
        fun logMessage(message: String, t: Throwable?) = log(null, Log.ERROR, message, t)
        fun logException(t: Throwable, message: String) = log(null, Log.ERROR, message, t)
        fun logThrowable(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
        fun recordException(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
        fun report(t: Throwable) = log(null, Log.ERROR, t.toString(), t)
    }

    companion object : Tree() {
        /** Off after setDebug(false): then only Timber's own trees decide, and nothing is sent. */
        @Volatile
        var enabled = true

        val instance: Tree get() = this
        val logger: Tree get() = this

        fun setDebug(debug: Boolean) {
            enabled = debug
        }
    }
}
