/*
 * Maps line numbers to point multipliers. A zone with an end line fills each line from start to
 * end inclusive, and a zone without one sets the fallback for unmapped lines.
 */
package points

import game.logic.classic.PointsZone

class PointsZones(val zones: List<PointsZone>) {
    private val zoneMap = HashMap<Int, Int>()

    val defaultValue: Int

    init {
        var defaultValue = 1 // The value for the infinite last rectangle

        zones.forEach { zone ->
            val start = zone.fromLine
            val end = zone.toLine
            val value = zone.pointMult
            // On overlap, later zones overwrite earlier ones. Among endless zones the last one
            // wins, and with none the fallback stays 1.
            if (end != null) {
                for (i in start .. end) {
                    zoneMap[i] = value
                }
            }
            else {
                defaultValue = value
            }
        }
        this.defaultValue = defaultValue
    }

    fun valueFor(index: Int): Int {
        return zoneMap[index] ?: defaultValue
    }
}
