/*
 * Rebuilds a FieldNumber with the same value, setting all five flags to the ones captured at
 * construction; CellState.copyWithFlags creates it for mapNumber.
 */
package app.board

import kotlin.jvm.internal.Lambda

class CopyFlagsLambda(
    @JvmField val isClicked: Boolean,
    @JvmField val isCrossed: Boolean,
    @JvmField val isHint: Boolean,
    @JvmField val isEmpty: Boolean,
    @JvmField val isScheduledTainted: Boolean,
) : Lambda<FieldNumber>(1), (FieldNumber) -> FieldNumber {

    override fun invoke(changeFieldNumber: FieldNumber): FieldNumber {
        return FieldNumber(changeFieldNumber.value, isCrossed, isClicked, isHint, isEmpty, isScheduledTainted)
    }
}
