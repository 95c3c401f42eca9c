/*
 * Type 0 stores the undo appearance composition on the controller, type 1 hands a composition to
 * the overlay view, and any other type plays the given sound effect through the sound manager.
 */
package app.presents

import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import kotlin.jvm.internal.Lambda
import app.sound.SoundEffect
import app.sound.SoundManager
import com.airbnb.lottie.LottieComposition

class PresentsOverlayCallback(private val target: Any, private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).undoAppearance = value as LottieComposition
            }
            1 -> {
                (target as PresentsOverlayView).composition = value as LottieComposition
            }
            else -> {
                (target as SoundManager).play(value as SoundEffect)
            }
        }
    }
}
