/*
 * Builds classic game states whose cells may carry a power-up reward. Each of the two
 * state-creating entry points first rebuilds a position-to-reward map and then delegates to the
 * generator superclass. createCell reads that map to attach a reward to a cell. createGameState
 * takes the add count from dynamicMode and diagonal matching from the feature settings.
 */
package app.game.json

import app.board.CellState
import app.board.FieldNumber
import remoteconfig.FeaturesRepository
import gamestate.GameState
import app.powerups.PowerUp
import app.powerups.PowerUpGrants
import app.theme.NumberColors
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class PresentsGameFactory @Inject constructor(private val presentsManager: PowerUpGrants, private val featuresRepository: FeaturesRepository) : PuzzleGenerator<ClassicGameFieldState, ClassicFieldElement>() {

    /**
     * Keyed by cell position and replaced, not merged, for each new state, so rewards from an
     * earlier field never carry over.
     */
    private var presentsByNumber = mapOf<Int, PowerUp>()

    /**
     * Set by the dynamic game (classic from a random field): its fields are zoned, with no add
     * count, and get shuffled instead of new rows.
     */
    val dynamicMode = AtomicBoolean(false)

    /**
     * The copy gets a new empty deque instead of the original's diff history, so changes recorded
     * on one are not seen by the other.
     */
    override fun copyState(state: ClassicGameFieldState): ClassicGameFieldState = state.copy(diffsHistory = LinkedBlockingDeque())

    override fun createStateFromValues(numberColors: NumberColors, list: List<Int>): ClassicGameFieldState {
        // Rewards are sized by the number of supplied values here, while getStartingState sizes
        // them by regionCount.
        presentsByNumber = PowerUpGrants.buildRewards(presentsManager, list.size)
        return super.createStateFromValues(numberColors, list)
    }

    override fun getStartingState(numberColors: NumberColors, startFromNumber: Int): ClassicGameFieldState {
        // The map is rebuilt before delegating, so cells created afterward through createCell read
        // rewards meant for this field.
        presentsByNumber = PowerUpGrants.buildRewards(presentsManager, regionCount)
        return super.getStartingState(numberColors, startFromNumber)
    }

    override fun createCell(number: FieldNumber, pos: Int, row: Int, numberColors: NumberColors): ClassicFieldElement {
        val numberColor = numberColors.colorFor(number, row, 0)
        // Positions absent from the map get a null reward.
        return ClassicFieldElement(number, presentsByNumber[pos], pos, numberColor)
    }

    /**
     * The feature flag is read once, when the state is created, so later changes to it don't alter
     * an existing state.
     */
    override fun createGameState(elements: ArrayList<ClassicFieldElement>): ClassicGameFieldState {
        // A fresh state starts with addNumberCount at 0, a dynamic one with none.
        return ClassicGameFieldState(
            elements = elements,
            addNumberCount = if (dynamicMode.get()) null else 0,
            isDiagonalMatchEnabled = featuresRepository.isDiagonalMatchEnabled
        )
    }
}
