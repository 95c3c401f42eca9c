package com.obnenor.numberama.game.ui.views.gamefield.bomb

import android.animation.Animator
import android.view.View
import app.ui.gesture.ElementsHandler

/**
 * Pairs one view's explosion state with its animator, which is null when no explosion is running.
 */
class BombExplosionHolder(val elementHandler: ElementsHandler, val view: View) {

    val state = ExplosionState()
    var animator: Animator? = null

    /** The explosion's animation as the game screen reads it (animation.isAnimating()). */
    val animation: BombExplosionHolder get() = this

    /** True while an explosion animator runs or its state still holds a selection. */
    fun isAnimating(): Boolean = animator != null || state.isAnimating
}
