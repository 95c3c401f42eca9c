/*
 * Index pair plus before-index pair for the two cells one wave crosses.
 */
package app.wave

data class CrossedWaveInfo(
    val firstPos: Int,
    val firstBeforePos: Int,
    val secondPos: Int,
    val secondBeforePos: Int
)
