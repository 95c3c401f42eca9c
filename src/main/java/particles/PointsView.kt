package particles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.View

/** Draws the particles of one burst over the whole parent. */
class PointsView(context: Context) : View(context) {
    var particles: List<Particle> = emptyList()

    /** Where the particles head for; the explosion has none. */
    var endPoint: Point? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        particles.forEach { it.draw(canvas) }
    }
}
