/*
 * Always colors by points zone, because any cycle index passed in is dropped before
 * ZoneColorMapper's lookup runs.
 */
package app.theme

import android.content.Context
import app.board.FieldNumber

internal class ZoneColorMapperWithoutCycle constructor(context: Context) : ZoneColorMapper(context) {
    override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?): Int {
        return super.colorFor(element, index, null)
    }
}
