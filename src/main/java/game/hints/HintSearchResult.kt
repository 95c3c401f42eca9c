/*
 * Wraps one nullable HintPair and renders it under a fixed toString label.
 */
package game.hints

data class HintSearchResult(
    val gameHint : HintPair?
) {
    override fun toString() = "GameHintSearchResult(gameHint=$gameHint)"
}
