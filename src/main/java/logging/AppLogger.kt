package logging

/** Short form of Logger for the board and number drawing code; a null message logs as "null". */
object AppLogger {
    fun debug(message: String?) = Logger.debug(message.toString())
    fun warn(message: String?) = Logger.warn(message.toString())
    fun error(message: String?) = Logger.error(message.toString())
}
