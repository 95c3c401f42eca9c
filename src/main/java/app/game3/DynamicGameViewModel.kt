/*
 * Dynamic-mode game view model wired to the base class like the classic one, but with extended
 * interactors. Each solvability test reads a local preference, the remote minimum row count and
 * the base stuck check afresh.
 */
package app.game3

import app.consent4.EventTracker
import app.billing2.BillingManager
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import app.state.FullnessRepository
import remoteconfig.FeaturesRepository
import game.GameMode
import gamestate.GameState
import app.game2.ExtendedGameInteractors
import app.game2.GameInteractors
import app.sound.SoundManager
import tutorial.TutorialViewModel
import javax.inject.Inject

class DynamicGameViewModel @Inject constructor(
    private val gameInteractors: ExtendedGameInteractors,
    private val billingManager: BillingManager,
    private val analytics: EventTracker,
    private val featuresRepository: FeaturesRepository,
    private val devSettingsRepository: FullnessRepository,
    soundEffectPlayer: SoundManager,
    miniTutorialVMDelegate: TutorialViewModel
) : BaseGameViewModel<ClassicGameFieldState, ClassicFieldElement>(
    mode = GameMode.DYNAMIC,
    miniTutorialVMDelegate = miniTutorialVMDelegate,
    soundEffectPlayer = soundEffectPlayer,
    featuresRepository = featuresRepository
) {

    override fun getInteractors(): GameInteractors<ClassicGameFieldState, ClassicFieldElement> = gameInteractors

    override fun getBoostersRepository(): BillingManager = billingManager

    override fun getSettings(): EventTracker = analytics

    override fun isStateSolvable(gameFieldState: GameState): Boolean {
        // Defaults to false when the key is unset; .get() reads the current value.
        val isIgnoreShuffleFullness = devSettingsRepository.preferences
            .getBoolean("random_shuffle_ignore_firebase", false).get()
        val minRowsToShuffle = featuresRepository.minRowsToShuffle
        val isStuck = isStuck(gameFieldState)
        // Integer division drops a partial last row: 95 elements in 9 columns give 10 rows. With a
        // minimum of 10, that is not below it, so the state counts as unsolvable unless the
        // preference is set.
        val rowsNumber = gameFieldState.elementsCount / gameFieldState.columnsNumber

        // Solvable only while not stuck and, unless the limit is ignored, below the remote minimum row count.
        return (isIgnoreShuffleFullness || rowsNumber < minRowsToShuffle) && !isStuck
    }

}
