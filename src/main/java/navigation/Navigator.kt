/*
 * Receives batches of navigation commands and runs each batch through execute.
 */
package navigation

interface Navigator {
    fun execute(commands: Array<out Command>)
}
