/*
 * Immutable pair of a position list and a center position, held in BombTutorialState.selection.
 */
package com.obnenor.numberama.game.ui.views.gamefield.bomb

data class BombSelection(
        val positions: List<Int>,
        val center: Int
)
