/*
 * Colors a board number by its value alone, ignoring index and cycle position: values 1 through 8
 * each get a fixed palette color, any other value gets gray.
 */
package app.theme

import android.content.Context
import app.board.FieldNumber
import app.util.ui.getColorCompat

internal class FieldColorMapper(private val context: Context) : NumberColors() {
    override fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?): Int {
        return context.getColorCompat(when (element.value) {
            1 -> yellowGreen
            2 -> white
            3 -> violet
            4 -> gold
            5 -> orange
            6 -> pink
            7 -> blue
            8 -> green
            else -> gray
        })
    }

    override fun resolve(colorId: Int): Int = context.getColorCompat(colorId)
}
