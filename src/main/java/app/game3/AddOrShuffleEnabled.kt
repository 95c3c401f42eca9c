/*
 * Pairs an add-or-shuffle state with a jump interval in milliseconds.
 */
package app.game3

data class AddOrShuffleEnabled(
    val addOrShuffle: AddOrShuffleState,
    val jumpIntervalMs: Long
)
