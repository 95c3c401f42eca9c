/*
 * Weights bombed elements by their line's zone multiplier, the same value that clicks use.
 */
package points

class ZoneKoefPointsCalculator(zones: PointsZones) : BasePointsCalculator(zones) {
    override fun koef(index: Int): Int {
        return zones.valueFor(index)
    }
}
