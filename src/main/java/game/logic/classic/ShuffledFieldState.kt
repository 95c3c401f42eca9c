/*
 * Field variant that moves every movable cell, meaning one neither clicked nor empty, into a
 * random arrangement and emits the result as a ReshuffleChange that carries the locked cells and
 * the zone transition. Both zones and generator are lateinit and must be assigned before
 * shuffleNumbers or stateSnapshot is used.
 */
package game.logic.classic

import app.board.CellState
import app.board.applyDiff
import app.elvenix.GameChange
import app.elvenix.PositionChange
import gamestate.GameState
import app.powerups.PowerUpGrants
import app.theme.NumberColors
import points.ZoneKoefPointsCalculator

class ShuffledFieldState(
    initFieldState: GameState,
    presentsManager: PowerUpGrants,
    numberColors: NumberColors
) : AbstractFieldState(initFieldState, presentsManager, numberColors) {

    override lateinit var zones: List<PointsZone>

    lateinit var generator: ZoneKoefPointsCalculator

    fun shuffleNumbers(nextZone: PointsZone, numberColors: NumberColors) {
        // Throws if zones is still unset or empty.
        val prevZone = zones.last()
        val currentState: GameState = fieldState
        // shuffled positions within the list of movable elements
        var generatedStartList: MutableList<Int> = currentState.elements
            .filter { !it.isClicked && !it.isEmpty }
            .indices
            .toMutableList()
        generatedStartList.shuffle()
        val lockedTargetList: List<CellState> = currentState.elements
            .filter { it.isClicked || it.isEmpty }
        var generatedTargetList: List<CellState> = currentState.elements
            .filter { !it.isClicked && !it.isEmpty }

        val changeList: MutableList<PositionChange> = mutableListOf()
        // Pairs the k-th movable cell's index with the k-th shuffled slot: movable cells at 2, 5
        // and 7 with the shuffle [2, 0, 1] give 2→2, 5→0 and 7→1.
        generatedStartList.forEachIndexed { index, i ->
            changeList.add(
                PositionChange(
                    prevPos = generatedTargetList[index].index,
                    newPos = i
                )
            )
        }

        val aThen = GameChange.ReshuffleChange(
            changeList,
            lockedTargetList,
            prevZone,
            nextZone.zoneColor
        )
        // Uses the numberColors parameter, which shadows the inherited property.
        val changed = applyDiff(state = currentState, diff = aThen, numberColors)
        emitState(
            changed
        )
    }

    override val stateSnapshot get() = generator
}
