package app.board

import gamestate.FieldType

interface CellState {

    val number: FieldNumber

    val symbol: FieldType

    val value: Int

    val isCrossed: Boolean

    val isEmpty: Boolean

    val isClicked: Boolean

    val isHint: Boolean

    val index: Int

    val isRevealed: Boolean

    fun toggleHint(): CellState

    fun unclick(): CellState

    /**
     * Changes the cell's number through transform; the return value carries the change.
     */
    fun mapNumber(transform: (FieldNumber) -> FieldNumber): CellState

    fun reset(): CellState

    fun clearNumber(): CellState

    fun withValue(value: Int): CellState

    fun withCrossed(isCrossed: Boolean): CellState

    fun withIndex(index: Int): CellState

    /**
     * Any flag not passed keeps the cell's current value.
     */
    fun copyWithFlags(
        isClicked: Boolean = this.isClicked,
        isCrossed: Boolean = this.isCrossed,
        isHint: Boolean = this.isHint,
        isEmpty: Boolean = this.isEmpty,
        isRevealed: Boolean = this.isRevealed,
    ): CellState
}
