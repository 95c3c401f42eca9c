/*
 * Tries to pair two board cells: on success it signals the holder, records the time and applies
 * the swap; otherwise it marks the cells as hovered.
 */
package app.match

import app.board.GameFieldController

class PairMatchRunnable(
    private val appLogic: GameFieldController,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val owner: MatchEventHolder,
    private val onPair: (Boolean) -> Unit
) : Runnable {
    override fun run() {
        if (appLogic.canSwap(firstIndex, secondIndex)) {
            owner.matchEvent.postValue(Unit)
            owner.lastMatchTime = System.currentTimeMillis()
            // A non-null result from applySwap tells onPair to animate the erase.
            val animateErase = appLogic.applySwap(firstIndex, secondIndex) != null
            onPair(animateErase)
        } else {
            // A missing cell gives null, not false, so the first cell is hovered only when it
            // exists and is unrevealed.
            if (appLogic.state.cellAt(firstIndex)?.isRevealed == false) {
                appLogic.setHovered(firstIndex)
            }
            appLogic.setHovered(secondIndex)
        }
    }
}
