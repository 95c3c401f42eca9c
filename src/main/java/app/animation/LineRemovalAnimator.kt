package app.animation

import android.content.Context
import w.f_2

internal class LineRemovalAnimator(
    context: Context,
    val callback: () -> Unit
) {
    val elements = ArrayList<LineRemovalAnimElement>()

    var scale = 1f
    var lineTop = 0f
    var lineHeight = 0f

    var lineRemovalComposition: w.e? = null

    init {
        f_2.b(context, "row_disappear_animation.zip")
            .b(CompositionListener(this))
    }

    fun updateScale() {
        val composition = lineRemovalComposition
        // Scale stays 1 until lineTop is positive and the composition has arrived; lineTop 300
        // over width 150 gives 2.
        if (lineTop > 0f && composition != null) {
            scale = lineTop / composition.j.width()
            val height = composition.j.height()
        }
    }
}
