/*
 * Dismisses the login dialog while allowing state loss. It then tells the dialog's callback, if
 * one is set, that login completed, passing on the dialog's own flags.
 */
package com.obnenor.numberama.login

class LoginDialogDismissAction(private val dialog: LoginDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        dialog.callback?.onLoginCompleted(
            waitSync = dialog.shouldWaitSyncAfterLogin,
            giveBonuses = dialog.giveBonuses,
            shouldNavigateAfter = dialog.shouldNavigateAfter
        )
    }
}
