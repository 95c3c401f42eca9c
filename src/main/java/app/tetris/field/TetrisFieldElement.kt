package app.tetris.field

import gamefield.FieldType
import app.board.CellState
import app.board.CopyFlagsLambda
import app.board.FieldNumber

/**
 * Immutable cell. Every flag, value or index change returns a new copy and leaves this instance
 * unchanged.
 */
data class TetrisFieldElement(
    override val number: FieldNumber,
    val fieldPos: Int,
    val fieldNumberColor: Int
) : CellState {
    override fun copyWithFlags(
        clicked: Boolean,
        crossed: Boolean,
        hint: Boolean,
        empty: Boolean,
        pending: Boolean
    ): CellState {
        // Flags are applied through mapNumber, so only number changes. fieldPos and
        // fieldNumberColor carry over.
        return mapNumber(CopyFlagsLambda(clicked, crossed, hint, empty, pending))
    }

    override fun withCrossed(crossed: Boolean): CellState {
        return copyWithFlags(pending = crossed)
    }

    override fun getValue(): Int {
        return fieldNumberColor
    }

    override fun getIndex(): Int {
        return fieldPos
    }

    override fun isRevealed(): Boolean {
        return number.pending
    }

    override fun getSymbol(): FieldType = FieldType.TETRIS

    override fun reset(): CellState {
        return copyWithFlags(clicked = false)
    }

    override fun isCrossed(): Boolean {
        return number.crossed
    }

    override fun toggleHint(): CellState {
        return copyWithFlags(hint = true)
    }

    override fun isHint(): Boolean {
        return number.hint
    }

    override fun isEmpty(): Boolean {
        return number.empty
    }

    override fun unclick(): CellState {
        // Toggles clicked from its current value instead of always clearing it.
        return copyWithFlags(clicked = !isClicked())
    }

    override fun isClicked(): Boolean {
        return number.clicked
    }

    /**
     * Only number is replaced. Position and color stay as they are.
     */
    override fun mapNumber(changeFun: (FieldNumber) -> FieldNumber): CellState {
        return copy(number = changeFun(number))
    }

    override fun clearNumber(): CellState {
        return copyWithFlags(hint = false)
    }

    /**
     * The color is stored as given. Nothing here recomputes it when the index changes.
     */
    override fun withValue(value: Int): CellState {
        return copy(fieldNumberColor = value)
    }

    override fun withIndex(index: Int): CellState {
        return copy(fieldPos = index)
    }
}
