package gamefield.view

import android.content.Context
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Manages over-scroll state for the field view.
 */
class OverScrollController(context: Context) {
    val scroller = OverScroller(context)

    var position = -1F
    var lastPosition = -1F
    var start = 0L
    var pendingOffset = 0F
    var upperBound = 0F
    var lowerBound = 0F

    var isEnabled = true

    /**
     * Starts a scroll animation that brings position back into 0..upperBound in duration time.
     *
     * @return true if animation started
     */
    fun springBack(duration: Int): Boolean {
        // Only starts when position is outside 0..upperBound; e.g. position -40 scrolls by +40
        // back to 0.
        if (position < 0F || position > upperBound) {
            start = System.currentTimeMillis()
            scroller.startScroll(
                0,
                position.roundToInt(),
                0,
                ((if (position < 0F) 0F else upperBound) - position).roundToInt(),
                duration,
            )
            return true
        }

        return false
    }

    /**
     * Starts a scroll from lastPosition towards target, limited by the larger bound.
     */
    fun scrollTo(target: Float, duration: Int) {
        val distance = target - lastPosition
        // The scroll is capped at the larger bound; e.g. lastPosition 100, bound 300, target 500
        // gives dy 200.
        val remaining = max(upperBound, lowerBound) - lastPosition
        val dy = min(distance, remaining)

        scroller.startScroll(0, lastPosition.roundToInt(), 0, dy.roundToInt(), duration)
    }

    /**
     * Sets the new position and adds the damped change to pendingOffset.
     */
    fun updateOffset(offset: Float) {
        position = offset

        // Offsets below zero or above the larger bound are damped with a 0.6 power curve
        val maxOverScrollDisplacement = max(upperBound, lowerBound)
        val newOffset = when {
            // The damping shrinks large overshoots; e.g. offset -100 becomes about -15.8.
            offset < 0F -> -(abs(offset).pow(0.6F))
            offset > maxOverScrollDisplacement ->
                maxOverScrollDisplacement + (offset - maxOverScrollDisplacement).pow(0.6F)
            else -> offset
        }

        // pendingOffset accumulates the damped deltas, not the raw offset.
        pendingOffset += (newOffset - lastPosition)
        lastPosition = newOffset

        // lowerBound only moves down, tracking the smallest pendingOffset seen.
        if (pendingOffset < lowerBound) {
            lowerBound = pendingOffset
        }
    }

}
