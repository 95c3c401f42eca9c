/*
 * Bomb result: the removed line numbers and the cells the bomb crossed or emptied.
 */
package app.elvenix

data class GameBombDiffEvents(
    val linesRemoved: Set<Int>,
    val elementsBombed: List<NumberChange>,
)
