package particles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import particlekeyframes.ValueKeyframe

/** One copy of the bitmap in a burst: where it started, how it moves, and where it is now. */
class Particle(private val bitmap: Bitmap, private val startTime: Long) {
    var startX = 0f
    var startY = 0f
    var startRotation = 0f
    var x = 0f
    var y = 0f
    var speedX = 0f
    var speedY = 0f
    var rotation = 0f

    /** Degrees per second. */
    var rotationSpeed = 0f
    var scale = 1f
    var alpha = 255

    private val matrix = Matrix()
    private val paint = Paint()

    /** Moves to [now] ms of the burst; false once the particle has lived [lifetime] ms. */
    fun update(now: Long, lifetime: Long, keyframes: List<ValueKeyframe>): Boolean {
        val t = now - startTime
        if (t > lifetime) return false
        if (t < 0) return true
        x = startX + speedX * t
        y = startY + speedY * t
        rotation = startRotation + rotationSpeed * t / 1000f
        keyframes.forEach { keyframe -> keyframe.valueAt(t)?.let { alpha = it } }
        return true
    }

    fun draw(canvas: Canvas) {
        val halfWidth = bitmap.width / 2f
        val halfHeight = bitmap.height / 2f
        matrix.reset()
        matrix.postScale(scale, scale, halfWidth, halfHeight)
        matrix.postRotate(rotation, halfWidth, halfHeight)
        matrix.postTranslate(x - halfWidth, y - halfHeight)
        paint.alpha = alpha
        canvas.drawBitmap(bitmap, matrix, paint)
    }
}
