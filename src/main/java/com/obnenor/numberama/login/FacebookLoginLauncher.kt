/*
 * Builds a new LoginDialog on each call, tagged with the Facebook popover login source and with
 * bonuses off.
 */
package com.obnenor.numberama.login

import com.obnenor.numberama.app.analytics.stats.LoginSource

object FacebookLoginLauncher : () -> LoginDialog {

    override fun invoke(): LoginDialog = LoginDialog.newInstance(
        source = LoginSource("Facebook Popover"),
        giveBonuses = false
    )
}
