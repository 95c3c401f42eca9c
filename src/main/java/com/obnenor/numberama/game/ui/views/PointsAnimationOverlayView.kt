package com.obnenor.numberama.game.ui.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout

class PointsAnimationOverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Stays (0, 0) until assigned.
     */
    var pointsFinishPosition: Point = Point(0, 0)

    /** Where the points label flies to: the finish position. */
    val targetPoint: Point get() = pointsFinishPosition
}
