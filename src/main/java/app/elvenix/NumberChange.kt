/*
 * Records one position's number before and after a change. after and prevValue alias new and
 * before.
 */
package app.elvenix

import app.board.FieldNumber

data class NumberChange(val pos: Int, val before: FieldNumber, val new: FieldNumber) {

    val after: FieldNumber get() = new

    val prevValue: FieldNumber get() = before
}
