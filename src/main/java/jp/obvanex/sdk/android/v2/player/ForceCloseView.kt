/*
 * Provides an image button that reports every touch it receives to DetectTouchUtils and then
 * handles it through a GestureDetector. The touch listener hands each event to the detector and
 * consumes it, so taps are handled inside this view rather than by its click listeners.
 */
package jp.obvanex.sdk.android.v2.player

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class ForceCloseView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {

    var callback : ForceCloseViewCallback?
        get() = null
        set(value) {
        }

    init {
        val detector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Runs only once the detector has ruled out a double tap, so a quick second tap
                // delays or cancels this path.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    callback
                    return true
                }
            })
        // Returning true for every event means the view's own onTouchEvent and click handling
        // never see the touch.
        setOnTouchListener { _, e ->
            detector.onTouchEvent(e)
            true
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Reports the event with the package identifier before normal dispatch, so even events the
        // touch listener later consumes are reported.
        DetectTouchUtils.viewOnTouch("jp.obvanex.sdk.android", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if(false) {
            setMeasuredDimension(0, 0)

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object
}
