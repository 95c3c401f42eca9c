/*
 * Field with fixed points zones whose multiplier falls as the line number grows, and whose scoring
 * depends on addNumberCount.
 */
package game.logic.classic

import app.board.applyPresents
import app.powerups.PowerUpGrants
import app.theme.NumberColors
import points.ConstantKoefPointsCalculator
import points.PairPointsCalculator
import points.PointsCalculator
import points.PointsZones

open class ZonedFieldState(
    initFieldState: ClassicGameFieldState,
    presentsManager: PowerUpGrants,
    numberColors: NumberColors
) : AbstractFieldState(initFieldState, presentsManager, numberColors) {

    final override val zones = listOf(
        PointsZone(0, 4, 8, ZoneColor.GREEN),
        PointsZone(5, 14, 7, ZoneColor.BLUE),
        PointsZone(15, 29, 6, ZoneColor.PINK),
        PointsZone(30, 49, 5, ZoneColor.ORANGE),
        PointsZone(50, 74, 4, ZoneColor.PORTAGE),
        PointsZone(75, 104, 3, ZoneColor.VIOLET),
        PointsZone(105, 144, 2, ZoneColor.WHITE),
        PointsZone(145, null, 1, ZoneColor.YELLOW_GREEN),
    )

    final override fun reset() {
        val state = fieldState
        emitState(
            applyPresents(
                state,
                presentsManager,
                numberColors,
                state.addNumberCount?.inc()
            )
        )
    }

    final override val stateSnapshot: PointsCalculator get() {
        // A new calculator on each read: zone-based when addNumberCount is null, pair-based
        // otherwise.
        return if (fieldState.addNumberCount == null) {
            ConstantKoefPointsCalculator(
                PointsZones(zones)
            )
        } else {
            PairPointsCalculator()
        }
    }
}
