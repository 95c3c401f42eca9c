/*
 * Immutable classic cell whose flags are read from and written to its FieldNumber; every change
 * returns a new copy built by mapNumber or by the data-class copy.
 */
package game.logic.classic

import app.board.CellState
import app.board.CopyFlagsLambda
import app.board.FieldNumber
import gamestate.FieldType
import app.powerups.PowerUp

data class ClassicFieldElement(
    val fieldNumber: FieldNumber,
    val present: PowerUp?,
    val pos: Int,//current position in the field
    override val value: Int
) : CellState {

    override val number: FieldNumber
        get() = fieldNumber

    override val symbol: FieldType
        get() = FieldType.CLASSIC

    /**
     * Set once from pos at construction; withIndex makes a new copy rather than changing it.
     */
    override val index: Int = pos

    override val isRevealed: Boolean
        get() = number.pending

    override val isCrossed: Boolean
        get() = number.clicked

    override val isHint: Boolean
        get() = number.hint

    override val isClicked: Boolean
        get() = number.crossed

    override val isEmpty: Boolean
        get() = number.empty

    override fun copyWithFlags(
        clicked: Boolean,
        crossed: Boolean,
        hint: Boolean,
        empty: Boolean,
        pending: Boolean
    ): CellState {
        // All flag changes go through mapNumber, so only the FieldNumber is replaced while pos,
        // value and present are kept.
        return mapNumber(CopyFlagsLambda(clicked, crossed, hint, empty, pending))
    }

    override fun toString(): String {
        return "Classic $number, pos = $pos, "
    }

    /**
     * Only the clicked flag is named here; the other flags take the interface's defaults.
     */
    override fun reset() = copyWithFlags(clicked = false)

    fun restore() = copyWithFlags(clicked = !isClicked)

    override fun toggleHint() = copyWithFlags(hint = true)

    override fun clearHint(): CellState = copyWithFlags(hint = false)

    override fun mapNumber(valueChange: (FieldNumber) -> FieldNumber): CellState {
        return this.copy(fieldNumber = valueChange(number))
    }

    /**
     * Returns the concrete type, so callers keep access to pos and present.
     */
    override fun withValue(value: Int): ClassicFieldElement {
        return copy(value = value)
    }

    override fun changeRevealed(revealed: Boolean): CellState {
        return copyWithFlags(pending = revealed)
    }

    override fun withIndex(index: Int): CellState {
        return copy(pos = index)
    }
}
