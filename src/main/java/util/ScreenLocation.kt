package util

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

/** The whole display's size in pixels (system bars included), as GameDescriptionPopup measures from it. */
@Suppress("DEPRECATION")
fun getRealDisplaySize(context: Context): Point {
    val metrics = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
    return Point(metrics.widthPixels, metrics.heightPixels)
}

/** The view's top-left corner on the screen. */
fun getScreenLocation(view: View): Point {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return Point(location[0], location[1])
}
