/*
 * Starts an asynchronous Lottie load from an asset, holds the running line-removal elements, and
 * derives a drawing scale once the composition arrives.
 */
package app.animation

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

internal class LineRemovalAnimator(
    context: Context,
    val callback: () -> Unit
) {
    val elements = ArrayList<LineRemovalAnimElement>()

    var scale = 1f
    var lineTop = 0f
    var lineHeight = 0f

    var lineRemovalComposition: LottieComposition? = null

    init {
        LottieCompositionFactory.fromAsset(context, "row_disappear_animation.zip")
            .addListener(CompositionListener(this))
    }

    fun updateScale() {
        val composition = lineRemovalComposition
        if (lineTop > 0f && composition != null) {
            // Scale is only set once lineTop is positive and loading has finished; lineTop 540
            // over width 270 gives 2.
            scale = lineTop / composition.bounds.width()
            val height = composition.bounds.height()
        }
    }
}
