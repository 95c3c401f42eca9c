/*
 * Holds animation values for one element: an optional shift and two optional alpha levels.
 */
package diff

data class AnimatedElementState(
    val shift: MoveState?,
    val alphaCrossed: Float?,
    val alphaEmptied: Float?
)
