/*
 * Converts dp values to pixels by multiplying by the display density.
 */
package ui.util

import android.content.Context

fun Float.dpToPixels(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

fun Int.dpToPixelsInt(context: Context): Int {
    return toFloat().dpToPixels(context).toInt()
}
