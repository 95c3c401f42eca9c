/*
 * Pairs the index used going forward (toPos) with the one used backward (fromPos).
 */
package diff

data class DiffPosition(val toPos: Int, val fromPos: Int)
