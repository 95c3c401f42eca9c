/*
 * An immutable cell number with five flags, all false by default. The short getters only mirror
 * the flags. withFlags copies with four flags and always clears isScheduledTainted, whereas
 * CellState.copyWithFlags keeps that flag unless told otherwise.
 */
package app.board

data class FieldNumber(
    val value: Int,
    val isCrossed: Boolean = false,
    val isClicked: Boolean = false,
    val isHint: Boolean = false,
    val isEmpty: Boolean = false,
    val isScheduledTainted: Boolean = false,
)  {

    val crossed: Boolean get() = isCrossed

    val clicked: Boolean get() = isClicked

    val hint: Boolean get() = isHint

    val empty: Boolean get() = isEmpty

    val pending: Boolean get() = isScheduledTainted

    fun withFlags(
        isClicked: Boolean = this.isClicked,
        isCrossed: Boolean = this.isCrossed,
        isHint: Boolean = this.isHint,
        isEmpty: Boolean = this.isEmpty
    ): FieldNumber = copy(
        isCrossed = isCrossed,
        isClicked = isClicked,
        isHint = isHint,
        isEmpty = isEmpty,
        isScheduledTainted = false
    )

    /**
     * isScheduledTainted is never printed, and each set flag appends its name, so a crossed hint
     * prints as "FieldNumber 3, crossed, hint".
     */
    override fun toString() = buildString {
        append("FieldNumber $value, ")

        if (isCrossed) append("crossed, ")
        if (isClicked) append("clicked, ")
        if (isEmpty) append("empty, ")
        if (isHint) append("hint")
    }
}
