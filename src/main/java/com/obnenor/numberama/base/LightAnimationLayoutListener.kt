/*
 * Starts a light effect on a view once it has a real size. The effect scales and fades the view in
 * around its centre while spinning it continuously. The running animator set is stored in the
 * owner's lightAnimator.
 */
package com.obnenor.numberama.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.presents.AnimatorValueListener

/**
 * This listener start animation for some light effect at the view.
 * It's applied for view bounds change to set initial state of the view.
 */
class LightAnimationLayoutListener(private val owner: LightAnimatable) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // A zero width or height leaves nothing to animate, so no animator is created.
        if (right - left == 0 || bottom - top == 0) return

        // A centre pivot makes scale and rotation act about the middle, so a 200×100 view pivots
        // at (100, 50).
        v.pivotX = v.width / 2.0f
        v.pivotY = v.height / 2.0f

        // Values run from 0 to 1 over 500 ms, overshooting past 1 before settling, and each update
        // goes to AnimatorValueListener for v.
        val scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 500L
            interpolator = OvershootInterpolator(1.5f)
            addUpdateListener(AnimatorValueListener(v, 1))
        }


        val alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).apply {
            // The fade lasts 250 ms, so the view is fully opaque halfway through the scale-in.
            duration = 500L / 2
            interpolator = AccelerateInterpolator()
        }

        val rotationAnimator = ObjectAnimator.ofFloat(
            v,
            View.ROTATION,
            0.0f,
            360.01f
        ).apply {
            // The view makes one turn every 32 s at constant speed, about 11.25 degrees per
            // second, repeating forever.
            duration = 32000L
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        // Because the rotation never ends, the set never finishes on its own, and the owner holds
        // it so it can be cancelled.
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleAnimator, alphaAnimator, rotationAnimator)
        }

        owner.lightAnimator = animatorSet
        owner.lightAnimator?.start()
    }
}
