/*
 * Sets the mode's prefixed scroll_pos preference to zero. It runs after the game's completable
 * finishes.
 */
package app.game

import io.reactivex.rxjava3.functions.Action

class ScrollPositionReset(
    private val owner: AbstractGameViewModel
) :
    Action {
    override fun run() {
        val statistics = owner.prefsSource
        statistics.prefsBackend.intEntry(0, statistics.prefixKey("scroll_pos")).set(0)
    }

}
