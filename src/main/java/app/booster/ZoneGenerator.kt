/*
 * Chooses solid-colour points zones for classic games and saves the current and next pair through
 * LocalStore. meetsThreshold compares the board's row count against a remote config value.
 */
package app.booster

import app.state.FullnessRepository
import app.gamestate.LocalStore
import remoteconfig.FeaturesRepository
import game.logic.classic.PaletteColor
import game.logic.classic.PointsZone
import game.logic.classic.ZoneColor
import gamestate.GameState
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Creates random [PointsZone]s for classic games and picks the zone that follows the current one.
 */
class ZoneGenerator @Inject constructor(
    val featuresRepository: FeaturesRepository,
    val classicRandomRepo: LocalStore,
    devSettingsRepository: FullnessRepository
) {

    val featureFlagA = lazy { featuresRepository.gameShuffleFieldFullness }
    /**
     * Read lazily on first use. For example, 50 cells over 9 columns gives ceil(5.56) = 6 rows,
     * which meets any value up to 6.
     */
    val featureFlagB = lazy { featuresRepository.gameShuffleRowsNumber }

    init {
        devSettingsRepository.preferences.getBoolean("random_shuffle_ignore_firebase", false).get()
    }

    /** True when rows ceil(size/cols) >= featureFlagB. */
    fun meetsThreshold(gameState: GameState): Boolean =
        ceil(gameState.cellCount().toFloat() / gameState.columnsNumber).roundToInt() >= featureFlagB.value

    /** Picks the next zone, saves both zones and returns them. */
    fun advance(newCurrent: PointsZone): CurrAndNextZones {
        val nextValue = pickDifferentZone(newCurrent)
        // Saving before returning keeps the stored pair equal to what callers receive.
        classicRandomRepo.saveState(newCurrent, nextValue)
        return CurrAndNextZones(newCurrent, nextValue)
    }

    fun createRandomZone(): PointsZone {
        // Uses a random palette colour and a fixed third argument of 1, unlike the 2..8 range in
        // pickDifferentZone.
        return PointsZone(0, null, 1, ZoneColor.SolidZoneColor(PaletteColor.values().random()))
    }

    fun pickDifferentZone(current: PointsZone): PointsZone {
        // Zones that are not solid, or that have a null colour, are returned unchanged.
        if (current.zoneColor !is ZoneColor.SolidZoneColor) return current
        val currColor = (current.zoneColor as ZoneColor.SolidZoneColor).color?: return current
        val color = PaletteColor.values().filter { it != currColor }.random()
        // Excludes the current multiplier: a current value of 5 leaves 2,3,4,6,7,8, while 1 from
        // createRandomZone leaves all seven values.
        val values = (2..8).filter { value -> value != current.pointMult }
        return PointsZone(0, null, values.random(), ZoneColor.SolidZoneColor(color))
    }
}
