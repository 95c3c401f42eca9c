package com.obnenor.numberama.stats.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ViewSwitcher

/**
 * The stats screen's leaderboard switcher (friends / world): a horizontal swipe over it goes to the
 * other leaderboard through the gesture listener the screen sets.
 */
class SwipeableViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewSwitcher(context, attrs) {

    private var swipeGestureDetector: GestureDetector? = null

    fun setSwipeGestureDetector(listener: GestureDetector.OnGestureListener) {
        swipeGestureDetector = GestureDetector(context, listener)
    }

    /**
     * The detector sees every touch first; a recognised swipe is taken from the lists below.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val swiped = swipeGestureDetector?.onTouchEvent(ev) == true && ev.actionMasked != MotionEvent.ACTION_DOWN
        return swiped || super.onInterceptTouchEvent(ev)
    }
}
