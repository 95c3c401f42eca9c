package com.obnenor.numberama.game.dialogs.achievment

/**
 * Where a gift dialog's animation is: not started, entering, waiting for a tap, leaving.
 */
sealed class AnimationState {
    object Initial : AnimationState()
    object Enter : AnimationState()
    object Idle : AnimationState()
    object Exit : AnimationState()
}
