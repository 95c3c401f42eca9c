package app.game3

import app.consent4.EventTracker
import app.billing2.BillingManager
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import remoteconfig.FeaturesRepository
import game.GameMode
import gamestate.GameState
import app.game2.GameInteractors
import app.game2.GameInteractorsImpl
import app.sound.SoundManager
import tutorial.TutorialViewModel
import javax.inject.Inject

/** The tools (hint, undo, bomb, swap, add) of the tetris game, like the classic modes' tool view models. */
class TetrisRandomGameViewModel @Inject constructor(
    private val gameInteractors: GameInteractorsImpl,
    private val billingManager: BillingManager,
    private val analytics: EventTracker,
    soundEffectPlayer: SoundManager,
    miniTutorialVMDelegate: TutorialViewModel,
    featuresRepository: FeaturesRepository
) : BaseGameViewModel<TetrisGameFieldState, TetrisFieldElement>(
    mode = GameMode.TETRIS_RANDOM,
    miniTutorialVMDelegate = miniTutorialVMDelegate,
    soundEffectPlayer = soundEffectPlayer,
    featuresRepository = featuresRepository
) {

    override fun getInteractors(): GameInteractors<TetrisGameFieldState, TetrisFieldElement> = gameInteractors

    override fun getBoostersRepository(): BillingManager = billingManager

    override fun getSettings(): EventTracker = analytics

    // Tetris ends by lives and lines, not by a stuck field; only a stuck field is unsolvable here.
    override fun isStateSolvable(gameFieldState: GameState): Boolean = !isStuck(gameFieldState)
}
