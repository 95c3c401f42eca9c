/*
 * Builds and starts a one-off PointsAnimation that bursts particles from a bitmap. run sets a
 * fade-out keyframe and ranges for velocity, offset, angle and scale, places the emitter from the
 * container's window position relative to the animation origin, spawns the first particles, adds a
 * PointsView to the animation's parent and drives everything with a ValueAnimator. A
 * DispatchRunnable for the field and container is posted 450 ms later on a Handler made on the
 * calling thread, so run needs a thread with a Looper.
 */
package com.obnenor.numberama.game.ui.views

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import particlekeyframes.ValueKeyframe
import particleranges.AngleRange
import particleranges.OffsetRange
import particleranges.ScaleRange
import particleranges.VelocityRange
import particles.AnimationEndListener
import particles.AnimationUpdateListener
import particles.PointsAnimation
import particles.PointsView
import app.ads4.DispatchRunnable

class PointsAnimationRunnable(
    val activity: FragmentActivity,
    val bitmap: Bitmap,
    val container: FrameLayout,
    val fieldContainer: ViewGroup
) : Runnable {

    override fun run() {
        val account = PointsAnimation(activity, bitmap)

        val interpolator = LinearInterpolator()
        account.keyframes.apply {
            val duration = account.duration
            val fadeOutDuration = 450L
            // Alpha falls from 255 to 0 over the last 450 ms. For example, a duration of 1200 ms
            // gives a start of 750, a span of 450 and a delta of −255.
            val start = duration - fadeOutDuration
            val fadeOut = ValueKeyframe()
            fadeOut.from = 255
            fadeOut.to = 0
            fadeOut.startTime = start
            fadeOut.endTime = duration
            fadeOut.span = fadeOut.endTime - fadeOut.startTime
            fadeOut.delta = fadeOut.to - fadeOut.from
            fadeOut.interpolator = interpolator
            add(fadeOut)
        }
        val velocity = VelocityRange()
        velocity.min = 200f
        velocity.max = 800f
        account.ranges.add(velocity)
        val offset = OffsetRange()
        offset.min = -100
        offset.max = 100
        account.ranges.add(offset)
        val scale = account.baseScale
        val angle = AngleRange()
        // Angular speed is scaled by the animation's base scale.
        angle.minSpeed = 0.09f * scale
        angle.maxSpeed = 0.12f * scale
        angle.minAngle = 0
        angle.maxAngle = 360
        // Brings both angles into the non-negative range by adding full turns, then swaps them if
        // needed so that minAngle is never greater than maxAngle.
        while (angle.minAngle < 0) {
            angle.minAngle = angle.minAngle + 360
        }

        while (angle.maxAngle < 0) {
            angle.maxAngle = angle.maxAngle + 360
        }

        if (angle.minAngle > angle.maxAngle) {
            val swap = angle.minAngle
            angle.minAngle = angle.maxAngle
            angle.maxAngle = swap
        }

        account.ranges.add(angle)
        val scaleRange = ScaleRange()
        scaleRange.minScale = 0.4f
        scaleRange.maxScale = 1.0f
        account.ranges.add(scaleRange)
        val animatorInterpolator = LinearInterpolator()
        val screenPos = IntArray(2)
        // These are window coordinates, and subtracting the origin turns them into coordinates
        // relative to the animation parent.
        container.getLocationInWindow(screenPos)
        val origin = account.origin
        if (PointsAnimation.hasGravity(Gravity.LEFT)) {
            account.xStart = screenPos.get(0) - origin.get(0)
            account.xEnd = account.xStart
        } else if (PointsAnimation.hasGravity(Gravity.RIGHT)) {
            account.xStart = container.getWidth() + screenPos.get(0) - origin.get(0)
            account.xEnd = account.xStart
        } else if (PointsAnimation.hasGravity(Gravity.CENTER_HORIZONTAL)) {
            // For example, a container at window x 40 with width 300 and origin x 10 gives xStart
            // = 150 + 40 − 10, which is 180, and xEnd is the same.
            account.xStart = container.getWidth() / 2 + screenPos.get(0) - origin.get(0)
            account.xEnd = account.xStart
        } else {
            // With no horizontal gravity, the emitter covers the container's full width, from its
            // left edge to its right edge.
            account.xStart = screenPos.get(0) - origin.get(0)
            account.xEnd = container.getWidth() + screenPos.get(0) - origin.get(0)
        }

        if (PointsAnimation.hasGravity(Gravity.TOP)) {
            account.yStart = screenPos.get(1) - origin.get(1)
            account.yEnd = account.yStart
        } else if (PointsAnimation.hasGravity(Gravity.BOTTOM)) {
            account.yStart = container.getHeight() + screenPos.get(1) - origin.get(1)
            account.yEnd = account.yStart
        } else if (PointsAnimation.hasGravity(Gravity.CENTER_VERTICAL)) {
            account.yStart = container.getHeight() / 2 + screenPos.get(1) - origin.get(1)
            account.yEnd = account.yStart
        } else {
            // With no vertical gravity, the emitter covers the container's full height, from its
            // top edge to its bottom edge.
            account.yStart = screenPos.get(1) - origin.get(1)
            account.yEnd = container.getHeight() + screenPos.get(1) - origin.get(1)
        }

        // Resets the playback state, so the countdown starts from the full duration.
        account.frameIndex = 0
        val lifetime = account.duration
        account.remainingTime = lifetime
        var spawns = 0

        val duration: Long = 450

        // At most 6 particles are spawned at time 0, and fewer if spawnCount is smaller.
        while ((spawns < 6) && (spawns < account.spawnCount)) {
            account.spawn(0L)
            spawns += 1
        }
        // The view shares the same particle list as the animation, so particles the animation
        // changes are the ones that get drawn.
        account.view = PointsView(account.parent.context)
        account.view.particles = account.particles
        account.parent.addView(account.view)
        account.view.endPoint = account.endPoint
        // Runs linearly from 0 to the lifetime over the lifetime in ms, so each animated value
        // equals the elapsed milliseconds.
        account.animator = ValueAnimator.ofInt(0, lifetime.toInt())
        account.animator.setDuration(lifetime)
        account.animator.addUpdateListener(AnimationUpdateListener(account))
        account.animator.addListener(AnimationEndListener(account))
        account.animator.interpolator = animatorInterpolator
        account.animator.start()
        // This 450 ms delay is separate from fadeOutDuration, although the two values match.
        Handler().postDelayed(DispatchRunnable(1, fieldContainer, container), duration)
    }
}
