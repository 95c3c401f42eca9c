/*
 * Stores the given scroll position under the mode's scroll_pos key, building the prefixed key
 * through GameStatsHelper.
 */
package app.game

import actions.RunnableAction
import app.game.json.GameStatsHelper

class ScrollPositionSetter(
    private val owner: AbstractGameViewModel,
    private val scrollPos: Int
) : RunnableAction {
    override fun run() {
        val source = owner.getPrefsSource()
        val key = GameStatsHelper.prefixedKey(
            statistics = source,
            suffix = "scroll_pos"
        )
        source.getPrefsBackend().intEntry(0, key).set(scrollPos)
    }

}
