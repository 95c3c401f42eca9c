/*
 * Adapts a VoidAction into a Kotlin () -> Unit function by delegating invoke to it.
 */
package app.consent3

class ActionWrapper(
    private val action: VoidAction,
) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
