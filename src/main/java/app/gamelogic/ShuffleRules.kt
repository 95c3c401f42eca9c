package app.gamelogic

import game.logic.classic.ClassicGameFieldState

/**
 * A zoned field (the dynamic game's: no add count) gets new numbers by a shuffle, not by added
 * rows, once no pair is left.
 */
fun isShuffleRequired(state: ClassicGameFieldState): Boolean = state.addNumberCount == null
