package com.obnenor.numberama.game.ui.views

import android.view.ViewPropertyAnimator

/**
 * mode decides how target is cast and run. Mode 0 builds a ViewPropertyAnimator from target and
 * starts it. A target of the wrong type throws ClassCastException.
 */
class DeferredActionRunner(val target: Any?, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> (target as Function0<ViewPropertyAnimator>).invoke().start()
            // Modes 1 to 4 ran ad-SDK internals that no live caller reaches, so they do nothing.
        }
    }
}
