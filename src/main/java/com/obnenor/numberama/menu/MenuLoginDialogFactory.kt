/*
 * Creates a fresh LoginDialog on each call, marked as opened from the menu, with bonuses off.
 */
package com.obnenor.numberama.menu

import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.login.LoginDialog

object MenuLoginDialogFactory : () -> LoginDialog {

    override fun invoke(): LoginDialog = LoginDialog.newInstance(
        source = LoginSource("Menu"),
        giveBonuses = false
    )
}
