/*
 * Uses 1 as the bomb multiplier on every line, while zones still weight clicks and removed lines.
 */
package points

class ConstantKoefPointsCalculator(zones: PointsZones) : BasePointsCalculator(zones) {
    override fun koef(index: Int): Int {
        return 1
    }
}
