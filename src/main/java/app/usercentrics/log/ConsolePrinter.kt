/*
 * Prints each message on its own line to standard output; a null message prints as "null".
 */
package app.usercentrics.log

class ConsolePrinter {
    fun print(message: String?) {
        println(message)
    }
}
