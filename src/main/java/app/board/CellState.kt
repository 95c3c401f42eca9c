package app.board

import gamestate.FieldType

/**
 * One cell of the field. Its flags live in its FieldNumber: a cell is crossed (selected by a first
 * tap, waiting for its pair) while its number is clicked, and clicked (crossed out with its pair)
 * while its number is crossed.
 */
interface CellState {

    val number: FieldNumber

    val symbol: FieldType

    val value: Int

    val isCrossed: Boolean get() = number.isClicked

    val isEmpty: Boolean get() = number.isEmpty

    val isClicked: Boolean get() = number.isCrossed

    val isHint: Boolean get() = number.isHint

    val index: Int

    val position: Int get() = index

    val isRevealed: Boolean get() = number.isScheduledTainted

    fun isRemoved(): Boolean = isEmpty

    fun toggleHint(): CellState = copyWithFlags(hint = true)

    fun withHint(hint: Boolean): CellState = copyWithFlags(hint = hint)

    fun withoutHint(): CellState = copyWithFlags(hint = false)

    fun clearHint(): CellState = withoutHint()

    fun unclick(): CellState = copyWithFlags(clicked = false)

    /**
     * Changes the cell's number through transform; the return value carries the change.
     */
    fun mapNumber(transform: (FieldNumber) -> FieldNumber): CellState

    fun changeFieldNumber(transform: (FieldNumber) -> FieldNumber): CellState = mapNumber(transform)

    fun reset(): CellState = copyWithFlags(clicked = false)

    fun clearNumber(): CellState = copyWithFlags(hint = false)

    fun withValue(value: Int): CellState

    fun withCrossed(isCrossed: Boolean): CellState = copyWithFlags(clicked = isCrossed)

    fun withRevealed(revealed: Boolean): CellState = copyWithFlags(pending = revealed)

    fun changeRevealed(revealed: Boolean): CellState = withRevealed(revealed)

    fun withIndex(index: Int): CellState

    /**
     * Flags of the number (clicked: selected, crossed: crossed out, pending: revealed); any flag
     * not passed keeps the number's current value.
     */
    fun copyWithFlags(
        clicked: Boolean = number.isClicked,
        crossed: Boolean = number.isCrossed,
        hint: Boolean = number.isHint,
        empty: Boolean = number.isEmpty,
        pending: Boolean = number.isScheduledTainted,
    ): CellState = mapNumber(CopyFlagsLambda(clicked, crossed, hint, empty, pending))
}
