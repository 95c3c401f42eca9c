package com.obnenor.numberama.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatButton
import com.obnenor.numberama.R
import kotlin.math.ceil
import kotlin.math.roundToInt
import ui.getDimenPixels

class TextOffsetButton @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    @AttrRes defAttributeStyleRes: Int = 0
) : AppCompatButton(context, attributes, defAttributeStyleRes) {

    private val textOffset = getDimenPixels(R.dimen.side_margin_4, context)
    private var basePadding = 0

    private var wasPressed = false
    private var animator: ValueAnimator? = null

    private fun changePaddings() {
        // The resting top padding is captured before the press animation changes it. While a
        // release still runs the padding is not back at rest, so the captured value is kept.
        if (animator?.isRunning != true) {
            basePadding = paddingTop
        }

        // Any running animation is cancelled so two animators never write the padding at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(1.0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 100
            addUpdateListener {
                // ofFloat with one value runs from 0 to 1, so the top padding grows from base to base
                // plus offset; e.g. base 8, offset 4 ends at 12.
                val value =
                    basePadding + ceil((it.animatedValue as Float) * textOffset).roundToInt()
                setPadding(paddingLeft, value, paddingRight, paddingBottom)
            }
        }.also(ValueAnimator::start)

        // This flag makes a second press signal a no-op until the release.
        wasPressed = true
    }

    private fun resetPaddings() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(1.0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 100
            addUpdateListener {
                // The top padding runs from basePadding plus offset down to basePadding.
                val value =
                    basePadding + ceil((1.0f - it.animatedValue as Float) * textOffset).roundToInt()
                setPadding(paddingLeft, value, paddingRight, paddingBottom)
            }
        }.also(ValueAnimator::start)

        wasPressed = false
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops update callbacks from setting padding on a detached view.
        animator?.cancel()
        animator = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            // Both this and setPressed can start the press animation; wasPressed keeps it to one
            // run.
            if ((event.action == MotionEvent.ACTION_DOWN) && !wasPressed) {
                changePaddings()
            } else if ((event.action == MotionEvent.ACTION_UP) && wasPressed) {
                resetPaddings()
            }
        }

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        // A click made without a touch release also restores the padding.
        if (wasPressed) {
            resetPaddings()
        }
        return super.performClick()
    }

    override fun setPressed(pressed: Boolean) {
        if (pressed && !wasPressed) {
            changePaddings()
        }

        if (!pressed && wasPressed) {
            resetPaddings()
        }

        super.setPressed(pressed)
    }
}
