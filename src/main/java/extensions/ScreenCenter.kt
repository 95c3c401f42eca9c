package extensions

import android.graphics.Point
import android.view.View

/** The view's centre in screen coordinates (where a reward animation flies to or from). */
fun View.getScreenCenter(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0] + width / 2, location[1] + height / 2)
}
