/*
 * Holds the raw positions of one change from computeOriginalPositions, before direction and shift
 * flags are applied.
 */
package diff

data class OriginalDiffPositions(
    val addedDiffPositions: List<Int>,
    val crossedDiffElements: List<DiffPosition>,
    val emptiedDiffElements: List<DiffPosition>,
    val movedDiffPositions: List<MovedDiffPosition>
)
