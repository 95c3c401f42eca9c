/*
 * Bundles the fifteen game-screen collaborators for the Tetris variant into one injectable object.
 * The constructor is @Inject-annotated, and the class holds no state beyond exposing each instance
 * through GameInteractors.
 */
package app.game2

import app.addnumbers.AddNumbersHintTracker
import app.booster.BoosterComponents
import app.booster.BoosterCooldown
import app.booster.HintManager
import app.factories.StartBoostersGranter
import app.shop.booster.BoosterSwapCooldown
import app.shop.christmas.AchievementsInteractor
import app.shop.christmas.AdsInteractor
import app.shop.christmas.ChristmasTaskTracker
import app.shop.christmas.GameLevelInteractor
import app.shop.christmas.GameLogicInteractor
import app.shop.christmas.GameShopInteractor
import app.tetris.field.TetrisFieldElement
import app.tetris.field.TetrisGameFieldState
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import javax.inject.Inject

/**
 * Despite its generic name, this implementation binds the contract to TetrisGameFieldState and
 * TetrisFieldElement, not to the classic types. Its statsInteractor is a ChristmasTaskTracker,
 * which must be a LinesRemovedTracker for the Tetris pair for this override to compile. Every
 * other slot has the same type as in the classic bundles.
 */
class GameInteractorsImpl @Inject constructor(
    override val achievementsInteractor: AchievementsInteractor,
    override val adsInteractor: AdsInteractor,
    override val statsInteractor: ChristmasTaskTracker,
    override val trackCampaignsInteractor: TrackCampaignsInteractor,
    override val getCampaignsInteractor: CampaignsInteractor,
    override val gameLogicInteractor: GameLogicInteractor,
    override val galadrielStatsInteractor: GaladrielStats,
    override val gameShopInteractor: GameShopInteractor,
    override val addNumbersInteractor: AddNumbersHintTracker,
    override val hintsInteractor: HintManager,
    override val undosInteractor: BoosterComponents,
    override val bombsInteractor: BoosterCooldown,
    override val swapsInteractor: BoosterSwapCooldown,
    override val gameLevelInteractor: GameLevelInteractor,
    override val initBoostersInteractor: StartBoostersGranter,
) : GameInteractors<TetrisGameFieldState, TetrisFieldElement>
