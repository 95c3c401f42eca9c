/*
 * Bundles the fifteen collaborators a classic-mode game screen needs into one injectable object,
 * so a consumer takes a single dependency instead of fifteen. The constructor carries @Inject, so
 * the injector builds it from its own bindings. The class holds no state and adds no behavior; it
 * only exposes each injected instance through the GameInteractors contract.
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
import app.shop.christmas.ClassicLinesRemovedTracker
import app.shop.christmas.GameLevelInteractor
import app.shop.christmas.GameLogicInteractor
import app.shop.christmas.GameShopInteractor
import com.obnenor.numberama.activity.campaigns.CampaignsInteractor
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import game.logic.classic.ClassicFieldElement
import game.logic.classic.ClassicGameFieldState
import javax.inject.Inject

/**
 * The type arguments fix the contract to ClassicGameFieldState and ClassicFieldElement.
 * statsInteractor is narrowed to ClassicLinesRemovedTracker, which compiles only because that type
 * is a LinesRemovedTracker for that same pair and the overridden member is a read-only val.
 */
class ClassicGameInteractors @Inject constructor(
    override val achievementsInteractor: AchievementsInteractor,
    override val adsInteractor: AdsInteractor,
    override val statsInteractor: ClassicLinesRemovedTracker,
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
) : GameInteractors<ClassicGameFieldState, ClassicFieldElement>
