/*
 * Turns flings that travel mostly sideways into LEFT or RIGHT callbacks and passes every other
 * fling to the default handler.
 */
package com.obnenor.numberama.stats.view

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.math.abs

@StabilityInferred(parameters = 1)
class SwipeGestureListener(val onSwipe: (SwipeDirection) -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent) = true
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Example: a fling from x=300,y=100 to x=100,y=140 covers 200 across and 40 down, so LEFT
        // is reported and true is returned; mostly vertical flings or exact ties return the
        // default result.
        return if (e1 == null) super.onFling(e1, e2, velocityX, velocityY)
        else if (abs(e1.x - e2.x) > abs(e1.y - e2.y)) {
            if (e1.x > e2.x) {
                onSwipe(SwipeDirection.LEFT)
                true
            } else if (e1.x < e2.x) {
                onSwipe(SwipeDirection.RIGHT)
                true
            } else {
                super.onFling(e1, e2, velocityX, velocityY)
            }
        } else super.onFling(e1, e2, velocityX, velocityY)
    }
}
