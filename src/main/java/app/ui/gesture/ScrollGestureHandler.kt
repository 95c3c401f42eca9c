/*
 * Replaces the base detector, so taps and long presses are handled again here. A drag or fling
 * only moves the field while the controller is enabled and no range is being hovered. Each move
 * asks for a redraw on the next animation frame.
 */
package app.ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import gamefield.view.OverScrollController
import kotlin.math.max

/**
 * Gestures of the scrolling (classic) field: taps as in BaseGestureHandler, and vertical drags and
 * flings move the field through its OverScrollController, which damps moves past either bound.
 */
class ScrollGestureHandler(
    private val view: View,
    private val scrollState: OverScrollController,
    elementsHandler: ElementsHandler
) : BaseGestureHandler(view.context, elementsHandler) {

    override val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A new touch stops a running fling, so the field stays under the finger.
            scrollState.scroller.forceFinished(true)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val element = elementsHandler.findTouchedElement(e.x, e.y, true)
            if (element != null) callbacks.onElementClick(element.position) else callbacks.onEmptyTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            isLongPressActive = longPressEnabled
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // A drag that is extending a hovered range does not scroll.
            if (!scrollState.isEnabled || isSelecting) return false
            // Ends any hovered range before the field moves.
            callbacks.onScrollStart()
            // A negative last position counts as 0: lastPosition -12 with distanceY 5 gives an
            // offset of 5.
            scrollState.updateOffset(scrollState.lastPosition.coerceAtLeast(0f) + distanceY)
            view.postInvalidateOnAnimation()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!scrollState.isEnabled || isSelecting) return false
            // The larger bound caps the fling's range, which starts at 0.
            val maxShift = max(scrollState.upperBound, scrollState.lowerBound).toInt()
            // The velocity is negated to match the scroll direction: an upward flick of velocityY
            // -2000 flings forward at 2000.
            scrollState.scroller.fling(0, scrollState.pendingOffset.toInt(), 0, -velocityY.toInt(), 0, 0, 0, maxShift)
            view.postInvalidateOnAnimation()
            return true
        }
    })
}
