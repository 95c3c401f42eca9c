package particles

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import particlekeyframes.ValueKeyframe
import particleranges.AngleRange
import particleranges.OffsetRange
import particleranges.ScaleRange
import particleranges.VelocityRange
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * A one-shot burst of copies of [bitmap] over the activity's content: PointsAnimationRunnable sets
 * the emitter area, the ranges and the keyframes, spawns the particles, adds [view] to [parent] and
 * runs [animator] from 0 to [duration] ms; each frame moves the particles, the end removes the view.
 */
class PointsAnimation(activity: FragmentActivity, val bitmap: Bitmap) {
    val parent: ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!

    /** Life of every particle, in milliseconds. */
    val duration = 1000L
    val spawnCount = 6
    val keyframes = ArrayList<ValueKeyframe>()
    val ranges = ArrayList<Any>()

    /** Pixels per density-independent pixel, for speeds given in dp. */
    val baseScale: Float = activity.resources.displayMetrics.xdpi / 160f

    /** The parent's position in the window; the emitter area is relative to it. */
    val origin = IntArray(2).also { parent.getLocationInWindow(it) }

    var xStart = 0
    var xEnd = 0
    var yStart = 0
    var yEnd = 0

    /** Milliseconds since the burst started. */
    var frameIndex = 0
    var remainingTime = 0L

    /** Where the particles head for; the explosion has none. */
    var endPoint: Point? = null

    lateinit var view: PointsView
    lateinit var animator: ValueAnimator

    val particles = ArrayList<Particle>()

    fun spawn(delay: Long) {
        val particle = Particle(bitmap, delay)
        particle.x = random(xStart, xEnd).toFloat()
        particle.y = random(yStart, yEnd).toFloat()
        for (range in ranges) {
            when (range) {
                is VelocityRange -> particle.rotationSpeed = random(range.min, range.max)
                is OffsetRange -> particle.rotation = random(range.min, range.max).toFloat()
                is ScaleRange -> particle.scale = random(range.minScale, range.maxScale)
                is AngleRange -> {
                    val speed = random(range.minSpeed, range.maxSpeed)
                    val angle = Math.toRadians(random(range.minAngle, range.maxAngle).toDouble())
                    particle.speedX = (speed * cos(angle)).toFloat()
                    particle.speedY = (speed * sin(angle)).toFloat()
                }
            }
        }
        particle.startX = particle.x
        particle.startY = particle.y
        particle.startRotation = particle.rotation
        particles.add(particle)
    }

    /** Moves every particle to [elapsed] ms and redraws; a particle past its life is dropped. */
    fun update(elapsed: Int) {
        frameIndex = elapsed
        remainingTime = duration - elapsed
        particles.removeAll { !it.update(elapsed.toLong(), duration, keyframes) }
        view.invalidate()
    }

    /** Takes the particles' view off the parent once the burst is over. */
    fun finish() {
        particles.clear()
        parent.removeView(view)
    }

    private fun random(min: Int, max: Int) = if (max > min) Random.nextInt(min, max + 1) else min

    private fun random(min: Float, max: Float) = if (max > min) min + Random.nextFloat() * (max - min) else min

    companion object {
        /** The burst comes out of the emitter's centre. */
        private const val GRAVITY = Gravity.CENTER

        fun hasGravity(flag: Int): Boolean = GRAVITY and flag == flag
    }
}
