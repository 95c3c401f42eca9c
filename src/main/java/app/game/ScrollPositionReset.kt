package app.game

import actions.RunnableAction
import app.game.json.GameStatsHelper

class ScrollPositionReset(
    private val owner: AbstractGameViewModel
) :
    RunnableAction {
    override fun run() {
        val statistics = owner.getPrefsSource()
        // Stores 0, the same value an unset entry reads as.
        statistics.getPrefsBackend().intEntry(0, GameStatsHelper.prefixedKey(statistics, suffix = "scroll_pos")).set(0)
    }

}
