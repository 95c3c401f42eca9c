/*
 * Builds configured but unstarted animators for a tutorial scene, and listener classes turn each
 * animated value into view changes. Start delays of 165 and 280 ms stagger them when the caller
 * starts them together.
 */
package animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Visibility and zero alpha are set as soon as this function runs, not when the animator starts,
 * so both views are present but invisible during the 280 ms delay.
 */
fun fadeInLights(light: View, lightInBox: View) = ValueAnimator.ofFloat(1f, 0f).apply {
    duration = 165
    interpolator = LinearInterpolator()
    startDelay = 280
    light.visibility = View.VISIBLE
    lightInBox.visibility = View.VISIBLE
    light.alpha = 0f
    lightInBox.alpha = 0f

    with(LightFadeListener(light, lightInBox)) {
        addUpdateListener(this)
    }
}

fun createBoxAnimator(box: View, boxTop: View, vararg otherViews: View) = ValueAnimator.ofFloat(1f, 0f).apply {
    duration = 330
    interpolator = LinearInterpolator()

    val listOfViews: ArrayList<View> = arrayListOf(box, boxTop).apply {
        addAll(otherViews)
    }

    addListener(PivotStartListener(boxTop, box, listOfViews))
    addUpdateListener(ViewsFadeListener(listOfViews))
}

fun createRotationAnimator(light: View) = ObjectAnimator.ofFloat(light, View.ROTATION, 0f, 360.01f).apply {
    duration = 22000
    startDelay = 165
    repeatMode = ObjectAnimator.RESTART
    repeatCount = ObjectAnimator.INFINITE
    interpolator = LinearInterpolator()
}

fun createBoxSparksAnimator(box: View, boxTop: View, sparks: View) = ValueAnimator.ofFloat(1f, 0.95f, 1f).apply {
    duration = 330
    interpolator = LinearInterpolator()
    startDelay = 280

    // listOfNotNull drops the null, leaving box, boxTop and sparks in that order.
    val listOfViews = ArrayList(listOfNotNull(box, boxTop, null, sparks))

    // Midpoint between boxTop's top and box's bottom, read from layout at creation time: a top of
    // 100 and a bottom of 300 give a pivot of 200.
    val pivotY = boxTop.top + (box.bottom - boxTop.top) / 2f

    addListener(ViewsPivotStartListener(listOfViews, pivotY))
    addUpdateListener(PivotListener(boxTop, pivotY, listOfViews))
}
