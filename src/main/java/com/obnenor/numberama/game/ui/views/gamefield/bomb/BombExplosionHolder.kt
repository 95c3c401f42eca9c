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
}
