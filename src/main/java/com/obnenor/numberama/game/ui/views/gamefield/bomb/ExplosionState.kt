/*
 * Holds the mutable alpha, scale and wave-progress values of a bomb explosion, which count as
 * animating only while a selection is stored; reset restores the defaults and publishes the new
 * flag.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

import io.reactivex.rxjava3.subjects.BehaviorSubject

data class ExplosionState(
    var notSelectedNumberAlpha: Float = 1f,
    var selectedNumberScale: Float = 1f,
    var bombSelectionAlpha: Float = 1f,
    var bombSelectionScale: Float = 1f,
    var explosionWaveProgress: Float = 0f,
    var explosionWaveStepProgress: Float = 0f,
) {

    var animator: BombSelection? = null

    /**
     * Reads animator, which is declared above and still null, so the subject starts with false.
     */
    val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isAnimating)

    val isAnimating: Boolean
        get() = animator != null

    fun isActive(): Boolean = isAnimating

    fun reset() {
        notSelectedNumberAlpha = 1f
        selectedNumberScale = 1f
        bombSelectionAlpha = 1f
        bombSelectionScale = 1f
        animator = null
        // Subscribers notified here still see the old wave progress, which is cleared after this
        // call.
        stateSubject.onNext(isAnimating)
        explosionWaveProgress = 0f
        explosionWaveStepProgress = 0f
    }
}
