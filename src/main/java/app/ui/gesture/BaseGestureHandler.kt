package app.ui.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.board.SelectedElement

/**
 * Touch state of a field view. FieldView.onTouchEvent tracks the press, the hovered range and its
 * end itself, then hands every event to gestureDetector, whose taps become element clicks or empty
 * taps. A quick vertical move longer than scrollThreshold within selectionDelay is a scroll.
 */
abstract class BaseGestureHandler(context: Context, val elementsHandler: ElementsHandler) {
    lateinit var callbacks: GestureCallbacks

    var downY = 0f
    var downTime = 0L
    var downElement: SelectedElement? = null
    var isSelecting = false
    var isTracking = false
    var lastSelectionEndTime = 0L

    /** Set by a long press while longPressEnabled; the game cancels it through its view model. */
    var isLongPressActive = false
    var longPressEnabled = true

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    open fun scrollThreshold(): Float = touchSlop

    open fun selectionDelay(): Long = ViewConfiguration.getTapTimeout().toLong()

    fun stopTracking() {
        isTracking = false
        isLongPressActive = false
    }

    open val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val element = elementsHandler.findTouchedElement(e.x, e.y, true)
            if (element != null) callbacks.onElementClick(element.position) else callbacks.onEmptyTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            isLongPressActive = longPressEnabled
        }
    })
}
