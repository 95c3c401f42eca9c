/*
 * Subclasses LevelPlayMediaView to report every touch to DetectTouchUtils under the
 * com.supersonicads tag before normal dispatch. Measuring is passed on to the parent class.
 */
package com.ironsource

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class TouchTrackingMediaView : LevelPlayMediaView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    /**
     * These mirror the standard View constructors, so the view can be created from code or
     * inflated from a layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The report runs before super, and super's result is returned unchanged, so reporting
        // does not change whether the event is consumed.
        DetectTouchUtils.viewOnTouch("com.supersonicads", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
