/*
 * Action with no arguments that, when the view model holds a giveBonusesVm, asks it for login
 * bonuses using a stats-screen command and the Menu popup type.
 */
package com.obnenor.numberama.menu

import app.navigation.StatsFactory
import popup.PopupType
import app.router.ScreenCommand

class StatsScreenBonusAction(private val viewModel: MenuViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.giveBonusesVm?.apply {
            val popupType = PopupType.Menu
            giveBonusesForLogin(false, ScreenCommand("stats_screen", StatsFactory(false, popupType), false), popupType, true)
        }
    }
}
