/*
 * Dismisses the held dialog if there is one, then clears the reference so it is not reused.
 */
package dialog

class DismissDialogAction(val dialogHolder: DialogHolder) : Function0<Unit> {
    override fun invoke() {
        dialogHolder.dialog?.dismiss()
        dialogHolder.dialog = null
    }
}
