package com.obnenor.numberama.game.vm

/**
 * Whether the game opens with the pause dialog (a resumed game asks for it), and what that waits
 * for: the loaded game, the view in front, no other dialog over it.
 */
class PauseOnStart {
    var requested = false
    var viewReady = false
    var dialogClosed = false
    var gameLoaded = false

    val isPaused: Boolean get() = requested

    val isBlocked: Boolean get() = !dialogClosed
}
