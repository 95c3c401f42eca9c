/*
 * Bundles a power-up with its field position, first animation step and optional end callback.
 */
package app.game.present

import app.overlay.PresentAnimationStep
import app.powerups.PowerUp

data class PresentInfo(
        val fieldPosition: Int,
        val present: PowerUp,
        val firstAnimationStep: PresentAnimationStep,
        val animationEndAction: (() -> Unit)?
)
