package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Consumes long presses, so the playable's web view shows no text selection or context menu. */
class LongClickBlocker : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = true
}

/** Consumes drags, so the playable page cannot be scrolled; taps reach the page. */
class TouchBlocker : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_MOVE
}
