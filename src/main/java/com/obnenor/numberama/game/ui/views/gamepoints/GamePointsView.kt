/*
 * Shows the points as text. setPoints jumps straight to a value, while animatePointsChange counts
 * to it over 500 ms. Both cancel any running count first, so only the latest one updates the text.
 */
package com.obnenor.numberama.game.ui.views.gamepoints

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The game's points total in the header. A change counts up from the shown total to the new one.
 */
class GamePointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var points: Int = 0
        private set

    private var animator: ValueAnimator? = null

    fun setPoints(points: Int) {
        animator?.cancel()
        show(points)
    }

    fun animatePointsChange(points: Int) {
        animator?.cancel()
        // The count starts from the value now shown, so an interrupted count picks up where it
        // stopped. For example, with 40 shown on the way to 100, a new target of 70 counts from 40
        // to 70.
        animator = ValueAnimator.ofInt(this.points, points).apply {
            duration = 500
            addUpdateListener { show(it.animatedValue as Int) }
            start()
        }
    }

    private fun show(value: Int) {
        points = value
        text = value.toString()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
