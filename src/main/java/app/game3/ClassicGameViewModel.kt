/*
 * Classic-mode game view model that gives the base class its interactors, billing manager and
 * event tracker. It logs a "Limit Reached" event when hints are spent and too many cells stay
 * unclicked, and it judges whether a state can still be played. onFieldChanged lets the base class
 * handle the change before running its own check.
 */
package app.game3

import app.consent4.EventTracker
import app.billing2.BillingManager
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import remoteconfig.FeaturesRepository
import app.board.GameFieldStateChange
import game.GameMode
import gamestate.GameState
import app.modes.GameModeTag
import app.game2.ClassicGameInteractors
import app.game2.GameInteractors
import app.sound.SoundManager
import tutorial.TutorialViewModel
import javax.inject.Inject

class ClassicGameViewModel @Inject constructor(
    private val gameInteractors: ClassicGameInteractors,
    private val billingManager: BillingManager,
    private val analytics: EventTracker,
    soundEffectPlayer: SoundManager,
    miniTutorialVMDelegate: TutorialViewModel,
    featuresRepository: FeaturesRepository
) : BaseGameViewModel<ClassicGameFieldState, ClassicFieldElement>(
    mode = GameMode.CLASSIC,
    miniTutorialVMDelegate = miniTutorialVMDelegate,
    soundEffectPlayer = soundEffectPlayer,
    featuresRepository = featuresRepository
) {
    override fun getInteractors(): GameInteractors<ClassicGameFieldState, ClassicFieldElement> = gameInteractors

    override fun getBoostersRepository(): BillingManager = billingManager

    override fun getSettings(): EventTracker = analytics

    override fun onFieldChanged(change: GameFieldStateChange) {
        super.onFieldChanged(change)

        val newState = change.gameFieldState
        // A null hintsSpent value counts as false. The event fires only above MAX_CELLS unclicked
        // elements, so 4000 does not fire and 4001 does.
        if (hintsSpent.value == true && newState.elements.count { !it.isClicked }.let { it > MAX_CELLS }) {
            val tag = GameModeTag.of(mode).toTag(newState.startFieldType)
            analytics.trackEvent("Limit Reached", "Type" to tag)
        }
    }

    override fun isStateSolvable(gameFieldState: GameState): Boolean {
        // True only with an empty diff history and the ranged elements numbered 1, 2, 3 and so on
        // from index 0; a 5 at index 2 makes it false.
        val isGeneratorFinished = gameFieldState.diffsHistory.isEmpty()
                && gameFieldState.elementsRange(0, 9)
            .withIndex()
            .all { (i, f) -> i == f.number.value - 1 }
        val isShowRemainingUnavailable = gameFieldState.elements.any { it.isClicked && it.isEmpty }
        val isTooManyElements = gameFieldState.elements.count { !it.isClicked } > MAX_CELLS
        val stuck = isStuck(gameFieldState)

        // && binds first, so the state is unsolvable when the generator is finished with no
        // clicked empty element, when the count exceeds MAX_CELLS, or when isStuck holds.
        return !(isGeneratorFinished && !isShowRemainingUnavailable || isTooManyElements || stuck)
    }

    companion object {
        private const val MAX_CELLS: Int = 4000
    }
}
