/*
 * Animation and measurement helpers for views, with the ViewAnimations object forwarding to them.
 * bounce and pulseScale run one-off scale animations, and pulseScale resets the scale if it is
 * cancelled. shake stores a repeating AnimatorSet in the view's tag, and resetTransform looks
 * there for it, so both depend on that tag. The screen geometry getters are all built on
 * screenLocation, and the dp converters use the system display density.
 */
package app.util.ui

import anim.ScaleUpdateListener
import anim.ShakeUpdateListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import ui.getDimenPixels

fun View.bounce() {
    // Keyframes across the 1000 ms run: grow 10%, dip to 96%, grow again, then settle back at 1.
    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 0.96f, 1.102f, 1f)
    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 0.96f, 1.102f, 1f)
    ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
        interpolator = DecelerateInterpolator()
        duration = 1000
        startDelay = 0
        start()
    }
}

fun View.pulseScale(startDelay: Long) {
    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f)
    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f)

    ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
        interpolator = DecelerateInterpolator()
        duration = 1000
        this.startDelay = startDelay
        // If the pulse is cancelled, the listener puts the view back at scale 1 instead of leaving
        // it mid-pulse.
        addListener(ScaleResetListener(this@pulseScale))
        start()
    }
}

fun View.shake() {
    // Alternates between -15 and 15 and ends at 0; each value goes to ShakeUpdateListener along
    // with this view.
    val rotationAnimator = ValueAnimator.ofFloat(0f, -15f, 15f, -15f, 15f, -15f, 15f, -15f, 15f, -15f, 0f)
        .apply {
            addUpdateListener(ShakeUpdateListener(this@shake, 1))
            interpolator = LinearInterpolator()
            duration = 800
        }

    val scaleAnimator = ValueAnimator.ofFloat(1f, 1.15f, 1f).apply {
        addUpdateListener(ScaleUpdateListener(this@shake, 1))
        interpolator = LinearInterpolator()
        duration = 800
    }

    // The set restarts itself 3 seconds after each run; it is kept in the tag so it can be stopped later.
    (tag as? AnimatorSet)?.cancelAndClear()
    val animSet = AnimatorSet().apply {
        // Scale and rotation run together, so one run of the set lasts 800 ms before the 3-second
        // pause.
        play(scaleAnimator).with(rotationAnimator)
        addListener(DelayedRestartListener(3_000))
        start()
    }

    // resetTransform and the next shake call find the set here; this replaces any other value held
    // in the view's tag.
    this.tag = animSet
}

// Runs the action only when more than 500 ms have passed since lastRun.
fun runIfElapsed(lastRun: Long?, action: (now: Long) -> Unit) {
    val now = System.currentTimeMillis()
    // lastRun must not be null, because the !! throws on null; with lastRun 1000, the action runs
    // only once now exceeds 1500.
    if (now > lastRun!! + 500) {
        action(now)
    }
}

fun dpToPx(dp: Float): Float {
    // The density comes from Resources.getSystem(), so no view or context is needed.
    val density = Resources.getSystem().displayMetrics.density
    return dp * density
}

fun dpToPxInt(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // toInt truncates: 3 dp at density 2.625 gives 7.875, so the result is 7 px.
    return (dp * density).toInt()
}

val View.screenRect: Rect
    get() {
        val location = screenLocation
        // Right and bottom are left and top plus the view's width and height, so before layout the
        // rect is empty at the view's screen position.
        return Rect(
            location.x,
            location.y,
            location.x + this.width,
            location.y + this.height
        )
    }

val View.screenCenter: Point
    get() {
        val loc = screenLocation
        // Integer division drops the half pixel, so a width of 101 puts the center 50 px from the
        // left edge.
        return Point(
            loc.x + this.width / 2,
            loc.y + this.height / 2
        )
    }

fun View.dpToPixels(dp: Int): Int = getDimenPixels(dp, context)

val View.screenLocation: Point
    get() {
        val location = IntArray(2)
        // Fills the array with the view's x and y coordinates on screen.
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

fun View.invalidateOnAnimation() {
    // Schedules the redraw for the next animation frame rather than doing it at once.
    ViewCompat.postInvalidateOnAnimation(this)
}

fun View.setUniformScale(scale: Float) {
    this.scaleX = scale
    this.scaleY = scale
}

fun View.resetTransform() {
    // Clears rotation and scale, then calls cancelAndClear on any AnimatorSet that shake stored in
    // the tag.
    rotation = 0f
    scaleX = 1f
    scaleY = 1f

    (tag as? AnimatorSet)?.cancelAndClear()
}

/**
 * The functions above as one object, for callers that name ViewAnimations.
 */
object ViewAnimations {

    /** An action for runIfElapsed. */
    fun interface Runnable {
        fun run()
    }

    fun bounce(view: View) = view.bounce()

    /**
     * Adapts the Runnable to the lambda form, and the time passed to the lambda is dropped.
     */
    fun runIfElapsed(lastRun: Long?, action: Runnable) = app.util.ui.runIfElapsed(lastRun) { action.run() }

    fun dpToPx(dp: Float): Float = app.util.ui.dpToPx(dp)

    fun dpToPxInt(dp: Int): Int = app.util.ui.dpToPxInt(dp)

    fun getScreenRect(view: View): Rect = view.screenRect

    fun postInvalidate(view: View) = view.invalidateOnAnimation()

    fun requestRedraw(view: View) = view.invalidateOnAnimation()

    fun setUniformScale(view: View, scale: Float) = view.setUniformScale(scale)

    /** The box shakes every few seconds until stopped. */
    fun startBoxAnimation(view: View) = view.shake()

    /**
     * Works through resetTransform, which also handles the AnimatorSet that startBoxAnimation
     * stored in the tag.
     */
    fun stopBoxAnimation(view: View) = view.resetTransform()
}
