/*
 * A Tetris cell that keeps its flags inside its FieldNumber and keeps its position and color as
 * plain fields. Every flag setter goes through copyWithFlags, which builds a CopyFlagsLambda and
 * applies it with mapNumber, so each change returns a new copy and never mutates this one.
 */
package app.tetris.field

import gamestate.FieldType
import app.board.CellState
import app.board.CopyFlagsLambda
import app.board.FieldNumber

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
        return mapNumber(CopyFlagsLambda(clicked, crossed, hint, empty, pending))
    }

    override fun withCrossed(crossed: Boolean): CellState {
        // Sets the number's clicked flag, which isCrossed reads back; it does not touch the
        // crossed flag.
        return copyWithFlags(clicked = crossed)
    }

    override val value: Int
        get() = fieldNumberColor

    override val index: Int
        get() = fieldPos

    override val isRevealed: Boolean
        get() = number.pending

    override val symbol: FieldType get() = FieldType.TETRIS

    override fun reset(): CellState {
        return copyWithFlags(clicked = false)
    }

    override val isCrossed: Boolean
        get() = number.clicked

    override fun toggleHint(): CellState {
        return copyWithFlags(hint = true)
    }

    override val isHint: Boolean
        get() = number.hint

    override val isEmpty: Boolean
        get() = number.empty

    override fun unclick(): CellState {
        // Flips the clicked flag: a crossed cell gets clicked false, and an uncrossed one gets
        // clicked true.
        return copyWithFlags(clicked = !isCrossed)
    }

    override val isClicked: Boolean
        get() = number.crossed

    override fun mapNumber(changeFun: (FieldNumber) -> FieldNumber): CellState {
        return copy(number = changeFun(number))
    }

    override fun clearNumber(): CellState {
        return copyWithFlags(hint = false)
    }

    override fun withValue(value: Int): CellState {
        return copy(fieldNumberColor = value)
    }

    override fun withIndex(index: Int): CellState {
        return copy(fieldPos = index)
    }
}
