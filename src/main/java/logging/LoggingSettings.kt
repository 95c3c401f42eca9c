/*
 * Maps the log and alert levels onto the global Logging levels, so every instance reads and writes
 * the same values. Constructing one resets them to WARN and NONE.
 */
package logging

import com.onesignal.debug.internal.logging.Logging
import debug.LogLevel
import debug.LogSettings

class LoggingSettings : LogSettings {
    override var logLevel: LogLevel
        get() = Logging.logLevel
        set(value) {
            Logging.logLevel = value
        }

    override var alertLevel: LogLevel
        get() = Logging.visualLogLevel
        set(value) {
            Logging.visualLogLevel = value
        }

    init {
        this.logLevel = LogLevel.WARN
        this.alertLevel = LogLevel.NONE
    }
}
