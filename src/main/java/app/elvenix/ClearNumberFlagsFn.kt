/*
 * Clears the crossed and hint flags on a field number through withFlags.
 */
package app.elvenix

import app.board.FieldNumber

object ClearNumberFlagsFn : (FieldNumber) -> FieldNumber {
    override fun invoke(number: FieldNumber): FieldNumber = number.withFlags(isCrossed = false, isHint = false)
}
