package logging

/** Whether the app's debug log (Logger) writes; App turns it off for production. */
object LogConfig {
    var isEnabled: Boolean
        get() = Logger.enabled
        set(value) = Logger.setDebug(value)
}
