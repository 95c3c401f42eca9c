/*
 * Acts as a zero-argument callback that replaces the current screen with the stats screen and a
 * login popup. It does this only for the login banner type, and only when the game fragment is the
 * visible screen with no child fragment showing on top.
 */
package com.obnenor.numberama.game.ui

import app.navigation.StatsFactory
import app.router.ScreenCommand
import popup.PopupType
import app.inapp.CampaignBannerType

class LoginPopupAction(
    private val screen: CampaignBannerType,
    private val fragment: GameFragment<*, *, *>
) : Function0<Unit> {

    override fun invoke() {
        // Переходим на экран статистики, если экран совпал и нет открытых диалогов
        if (screen == CampaignBannerType.LOGIN) {
            val latestChildFragment = fragment.childFragmentManager.fragments.findLast { it.isVisible }
            val latestParentFragment = fragment.requireActivity().supportFragmentManager.fragments.findLast { it.isVisible }
            // findLast picks the last visible fragment in each manager's list. A null child means
            // no dialog is showing. The parent check requires the game fragment to be the last
            // visible fragment in the activity.
            val nothingOpened = latestChildFragment == null
            val gameCurrentFragment = latestParentFragment == fragment
            if (nothingOpened && gameCurrentFragment) {
                fragment.router.replaceScreen(ScreenCommand("stats_screen", StatsFactory(false, PopupType.LoginPopup), false))
            }
        }
    }
}
