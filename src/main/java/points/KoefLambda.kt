/*
 * Adapts a calculator's koef into the per-line function that sumLinePoints takes.
 */
package points

class KoefLambda(private val calculator: BasePointsCalculator) : (Int) -> Int {
    override operator fun invoke(index: Int): Int {
        return calculator.koef(index)
    }
}
