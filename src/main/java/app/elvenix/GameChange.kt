/*
 * Describes one change to the game field as a sealed set of variants, each built from the cell
 * states it touched and tagged with a fixed ChangeType. Callers ask every variant the same three
 * questions: whether nothing changed, whether something was removed, and whether a cell ended
 * crossed or empty. They use map to branch on taps, bombs and everything else. Tap and bomb
 * changes can also derive diff events from their lists, computing them on the first request and
 * keeping them afterwards.
 */
package app.elvenix

import app.board.CellState
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombSelection
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor

sealed class GameChange(val type: ChangeType) {

    abstract fun hasNoChanges(): Boolean
    abstract fun hasRemoved(): Boolean
    abstract fun hasSpecialChange(): Boolean

    /**
     * Only AddedChange carries added cells, so every other variant returns false here.
     */
    fun hasAddedElements(): Boolean = (this as? AddedChange)?.added.orEmpty().isNotEmpty()

    /**
     * afterClick for a tap's change, bomb for a bomb's, otherwise for every other change.
     */
    fun <R> map(
        afterClick: AfterClickChange.() -> R,
        bomb: BombChange.() -> R,
        otherwise: GameChange.() -> R,
    ): R = when (this) {
        is AfterClickChange -> afterClick(this)
        is BombChange -> bomb(this)
        else -> otherwise(this)
    }

    data class ReshuffleChange(
        val changed: List<PositionChange>,
        val removed: List<CellState>,
        val zoneBeforeReshuffle: PointsZone,
        val newColor: ZoneColor,
    ) : GameChange(ChangeType.RESHUFFLE) {
        override fun hasSpecialChange(): Boolean = false
        override fun hasRemoved(): Boolean = removed.isNotEmpty()
        /**
         * A reshuffle counts as empty only when nothing moved and nothing was removed; its zone
         * and color fields are not consulted.
         */
        override fun hasNoChanges(): Boolean = removed.isEmpty() && changed.isEmpty()
    }

    data class AddedChange(
        val added: List<CellState>,
        val changed: List<CellState> = listOf(),
    ) : GameChange(ChangeType.ADD_NEW) {
        override fun hasSpecialChange(): Boolean = false
        override fun hasRemoved(): Boolean = false
        override fun hasNoChanges(): Boolean = added.isEmpty()
    }

    data class AfterClickChange(
        val changed: List<NumberChange> = listOf(),
        val removed: List<CellState> = listOf(),
    ) : GameChange(ChangeType.CHANGE) {

        /**
         * Only the after state is checked, so a cell that was already crossed before the tap still
         * counts as special.
         */
        override fun hasSpecialChange(): Boolean = changed.any { it.after.crossed || it.after.empty }
        override fun hasRemoved(): Boolean = removed.isNotEmpty()
        override fun hasNoChanges(): Boolean = changed.isEmpty() && removed.isEmpty()

        /**
         * Cache for buildDiffEvents; it is not a constructor property, so equals, hashCode and
         * copy ignore it.
         */
        private lateinit var elveNixEvents: ElveNixEvents

        fun buildDiffEvents(lineLength: Int): ElveNixEvents {
            // Built once: the lineLength of the first call fixes the result, and later calls with
            // another length get the same cached events.
            if (!::elveNixEvents.isInitialized) {
                elveNixEvents = ElveNixEvents(
                    // line numbers of the removed cells
                    linesRemoved = removed.groupBy { it.index / lineLength }.keys,
                    elementsPaired = ArrayList(changed.filter { (_, before, after) ->
                        (!before.crossed && after.crossed) || (!before.empty && after.empty)
                    }),
                )
            }
            return elveNixEvents
        }
    }

    data class RemovePresentsForPremiumChange(
        val changed: List<ElementChange> = listOf(),
    ) : GameChange(ChangeType.REMOVE_PRESENTS_PREMIUM) {

        /**
         * Evaluated once when the change is built; hasNoChanges returns this stored value.
         */
        val empty = changed.isEmpty()

        override fun hasSpecialChange(): Boolean = false
        override fun hasRemoved(): Boolean = false
        override fun hasNoChanges(): Boolean = empty
    }

    data class PresentGrantChange(
        val changed: ElementChange? = null,
    ) : GameChange(ChangeType.PRESENT_GRANT) {

        val noChange = changed == null
        override fun hasSpecialChange(): Boolean = false
        override fun hasRemoved(): Boolean = false
        override fun hasNoChanges(): Boolean = noChange
    }

    data class SwapChange(
        val changed: List<PositionChange> = listOf(),
    ) : GameChange(ChangeType.SWAP) {
        override fun hasSpecialChange(): Boolean = false
        override fun hasRemoved(): Boolean = false
        override fun hasNoChanges(): Boolean = changed.isEmpty()
    }

    data class RemoveMostPopularChange(
        val changed: List<NumberChange>,
        val removed: List<CellState>,
    ) : GameChange(ChangeType.REMOVE_MOST_POPULAR) {

        override fun hasSpecialChange(): Boolean = changed.any { it.after.crossed || it.after.empty }
        override fun hasRemoved(): Boolean = removed.isNotEmpty()
        override fun hasNoChanges(): Boolean = removed.isEmpty() && changed.isEmpty()
    }

    data class BombChange(
        val selection: BombSelection,
        val changed: List<NumberChange>,
        val removed: List<CellState>,
    ) : GameChange(ChangeType.BOMB) {

        override fun hasSpecialChange(): Boolean = changed.any { it.after.crossed || it.after.empty }
        override fun hasRemoved(): Boolean = removed.isNotEmpty()
        override fun hasNoChanges(): Boolean = removed.isEmpty() && changed.isEmpty()

        private lateinit var elveNixEvents: GameBombDiffEvents

        /**
         * Uses the same caching as the tap version, but a cell counts as bombed only if it was
         * neither crossed nor empty before and is either one after. For example, an already
         * crossed cell that becomes empty is left out here, whereas a tap would count it as
         * paired.
         */
        fun buildDiffEvents(lineLength: Int): GameBombDiffEvents {
            if (!::elveNixEvents.isInitialized) {
                elveNixEvents = GameBombDiffEvents(
                    // line numbers of the removed cells
                    linesRemoved = removed.groupBy { it.index / lineLength }.keys,
                    elementsBombed = changed.filter { (_, before, after) ->
                        (!before.crossed && !before.empty) && (after.crossed || after.empty)
                    },
                )
            }
            return elveNixEvents
        }

    }
}
