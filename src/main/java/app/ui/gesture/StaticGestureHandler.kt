package app.ui.gesture

import android.content.Context

/**
 * Gestures of a field that does not scroll (the tetris field): a vertical move never turns into a
 * scroll, so it always extends the hovered range.
 */
class StaticGestureHandler(context: Context, elementsHandler: ElementsHandler) :
    BaseGestureHandler(context, elementsHandler) {
    override fun scrollThreshold(): Float = Float.MAX_VALUE
}
