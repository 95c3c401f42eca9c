/*
 * Wraps an optional action as a function; a null action does nothing.
 */
package app.popup

internal class ActionLambda(private val action: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        action?.invoke()
    }
}
