/*
 * Pairs an integer position with a boolean on-field flag.
 */
package diff

data class ComplexPosition(
    val pos: Int,
    val isOnFieldState: Boolean
)
