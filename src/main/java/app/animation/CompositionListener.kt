/*
 * Receives the loaded Lottie composition, stores it on the animator, then recomputes the
 * animator's scale from it.
 */
package app.animation

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

internal class CompositionListener(
    private val owner: LineRemovalAnimator
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        owner.lineRemovalComposition = result
        owner.updateScale()
    }
}
