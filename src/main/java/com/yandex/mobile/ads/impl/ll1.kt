/*
 * Displays a rating rather than taking one. When clickable it consumes only the initial press, so
 * RatingBar's own touch handling never runs and the stars never move. Each touch it dispatches is
 * first reported to DetectTouchUtils. Measuring and the rating accessors defer to RatingBar.
 */
package com.yandex.mobile.ads.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RatingBar
import androidx.annotation.AttrRes
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

open class ll1 : RatingBar, il1 {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Only the initial press is consumed while clickable; touches never change the rating
    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent) =
        isClickable && event.action == MotionEvent.ACTION_DOWN

    override fun setRating(rating: Float) {
        super.setRating(rating)
    }

    final override fun getRating(): Float = super.getRating()

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        // Reporting runs before super, so every event is passed on, along with the package name
        // and this view, even when dispatch then consumes it. A null event is handed through as it
        // is.
        DetectTouchUtils.viewOnTouch("com.yandex.mobile.ads", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The zero-size branch is never taken
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
