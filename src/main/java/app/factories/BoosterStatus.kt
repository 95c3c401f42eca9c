/*
 * Immutable snapshot of the five booster counts that BoosterManager publishes.
 */
package app.factories

data class BoosterStatus(
    val hints: Int, val undos: Int, val bombs: Int, val swaps: Int, val addNumbers: Int
)
