/*
 * Mutable overlay values read when drawing; isPlaying is declared in the body, so equals, hashCode
 * and copy ignore it.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

data class BombTutorialState(
        var selection: BombSelection?,
        var arrowAlpha: Float,
        var arrowsScale: Float,
        var notSelectedNumbersAlpha: Float,
        var isHiding: Boolean
) {
    var isPlaying: Boolean = false
}
