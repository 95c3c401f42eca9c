package snow

import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import java.util.Random

/**
 * The state of the game header's snowfall: live and recycled flakes, their paints and timing. The
 * header spawns, moves and draws the flakes.
 */
class SnowParticleSystem {

    inner class Particle {
        var x = 0f
        var y = 0f
        var dirX = 0f
        var dirY = 0f
        var alpha = 0f
        var age = 0f
        var scale = 0f
        var type = 0
        var lifetime = 0f
        var speed = 0f
    }

    val particles = ArrayList<Particle>()
    val recycled = ArrayList<Particle>()
    val random = Random()
    var lastFrameTime = System.currentTimeMillis()

    /** Six rays per flake. */
    val angleStep = (Math.PI / 3).toFloat()

    val fadeInInterpolator = DecelerateInterpolator()
    val fadeOutInterpolator = AccelerateInterpolator()

    val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
    }
    val flakePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f
        strokeCap = Paint.Cap.ROUND
    }
}
