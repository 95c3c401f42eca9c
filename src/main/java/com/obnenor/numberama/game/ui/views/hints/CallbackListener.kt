package com.obnenor.numberama.game.ui.views.hints

/**
 * A listener told once when a reward animation has completed (the tool buttons' reward callback
 * is one: see [HintListener.invoke]).
 */
fun interface CallbackListener {
    operator fun invoke()
}
