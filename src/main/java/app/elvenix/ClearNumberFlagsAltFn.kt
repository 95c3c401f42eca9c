/*
 * Maps a field number through withFlags with crossed and hint both set false.
 */
package app.elvenix

import app.board.FieldNumber

object ClearNumberFlagsAltFn : (FieldNumber) -> FieldNumber {
    override fun invoke(number: FieldNumber): FieldNumber = number.withFlags(isCrossed = false, isHint = false)
}
