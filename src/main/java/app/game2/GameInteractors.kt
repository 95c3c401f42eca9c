/*
 * Declares the read-only set of collaborators a game screen draws on. It is parameterized by
 * board-state and cell types, so only the stats tracker varies with the game variant.
 * ClassicGameInteractors, ExtendedGameInteractors and GameInteractorsImpl implement it, each as
 * plain constructor properties.
 */
package app.game2

import app.addnumbers.AddNumbersHintTracker
import app.booster.BoosterComponents
import app.booster.BoosterCooldown
import app.booster.HintManager
import app.board.CellState
import app.factories.StartBoostersGranter
import gamestate.GameState
import app.shop.booster.BoosterSwapCooldown
import app.shop.christmas.AchievementsInteractor
import app.shop.christmas.AdsInteractor
import app.shop.christmas.GameLevelInteractor
import app.shop.christmas.GameLogicInteractor
import app.shop.christmas.GameShopInteractor
import app.shop.christmas.LinesRemovedTracker
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor

/**
 * FIELDS_STATE must be a GameState and FE a CellState. Implementers choose the pair, and every
 * member except statsInteractor keeps the same type whatever the pair.
 */
interface GameInteractors<FIELDS_STATE, FE: CellState>
        where FIELDS_STATE: GameState {
    val achievementsInteractor: AchievementsInteractor
    val adsInteractor: AdsInteractor
    /**
     * This is the only member typed by the parameters. An implementer may declare a narrower
     * tracker type here, provided it is a LinesRemovedTracker for its own pair.
     */
    val statsInteractor: LinesRemovedTracker<FIELDS_STATE, FE>
    val trackCampaignsInteractor: TrackCampaignsInteractor
    val getCampaignsInteractor: CampaignsInteractor
    val gameLogicInteractor: GameLogicInteractor
    val galadrielStatsInteractor: GaladrielStats
    val gameShopInteractor: GameShopInteractor
    val addNumbersInteractor: AddNumbersHintTracker
    val hintsInteractor: HintManager
    /**
     * Named for undos but typed BoosterComponents. The bombs and swaps slots below likewise take
     * BoosterCooldown and BoosterSwapCooldown.
     */
    val undosInteractor: BoosterComponents
    val bombsInteractor: BoosterCooldown
    val swapsInteractor: BoosterSwapCooldown
    val gameLevelInteractor: GameLevelInteractor
    val initBoostersInteractor: StartBoostersGranter
}
