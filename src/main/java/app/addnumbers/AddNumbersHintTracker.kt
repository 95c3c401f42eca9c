/*
 * Reacts to use of the add-numbers booster. At round start it records booster use. If the booster
 * runs out it opens the shop refill flow; otherwise it logs the add button click with bucketed
 * hint and bomb counts and the word-game state. A game start tops the booster up in limited modes,
 * and a tap at zero also opens the refill flow. Booster counts are read and changed through
 * BoosterManager, and the refill flow goes through ShopRepository.
 */
package app.addnumbers

import app.billing2.BillingManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.campaign.CampaignFinder
import app.campaign.CountBuckets
import app.campaign.CampaignEvent
import app.campaign.HintBuckets
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.factories.getBombs
import app.factories.getHints
import app.game.json.GameStatsManager
import app.wordle.WordleStateRepository
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import game.GameMode
import app.shop.christmas.AdsInteractor
import app.boosters.Booster
import app.shop2.ShopRepository
import remoteconfig.FeaturesRepository

class AddNumbersHintTracker @Inject constructor(
    private val billingManager: BillingManager,
    private val boosterManager: BoosterManager,
    private val featuresRepository: FeaturesRepository,
    private val campaignsRepository: CampaignFinder,
    private val shopRepository: ShopRepository,
    private val analytics: EventTracker,
    private val adsInteractor: AdsInteractor,
    private val wordleRepository: WordleStateRepository,
    private val progressRepository: GameStatsManager
) {


    fun onRoundStarted(hintRequested: Boolean, cornerIconAvailable: Boolean) {
        val gameType = Booster.ADD_NUMBERS
        analytics.trackFirstBoosterUsed(gameType)
        // A hint request first calls addBooster with -1. Only a result of 0 sends the player to
        // the refill flow, and the early return then skips the click event.
        if (hintRequested && boosterManager.addBooster(BoosterType.ADD_NUMBERS, -1, null) == 0) {
            genius()
            return
        }

        // The click is logged only when the corner icon is available and either no hint was
        // requested or boosters remain after the call above. For example, a request with a count
        // of 0 logs nothing.
        if (cornerIconAvailable && (!hintRequested || boosterManager.status.addNumbers > 0)) {
            adsInteractor.logEvent(
                CampaignEvent.ADD_BUTTON_CLICK, mapOf(
                    "hintsLeft" to HintBuckets.hintBucket(boosterManager.getHints()).value,
                    "bombsLeft" to CountBuckets.bucketFor(boosterManager.getBombs()).value,
                    "guessCodeUnsolved" to wordleRepository.needsNewGame()
                )
            )
        }
    }

    /**
     * A game start tops the add-numbers boosters up to the configured start amount, where the
     * remote config limits add numbers for this mode; premium players are never limited.
     */
    fun refillOnGameStart(mode: GameMode) {
        if (billingManager.isPremium() || !LimitModeChecker.isLimited(featuresRepository.limitAddNumbersConfig, mode)) return
        // Only the gap is added. With a start amount of 3 and 1 left, missing is 2 and 2 are
        // added; with 5 left, missing is -2 and nothing is added.
        val missing = featuresRepository.addNumbersStart - boosterManager.status.addNumbers
        if (missing > 0) boosterManager.addBooster(BoosterType.ADD_NUMBERS, missing, null)
    }

    /** Add was tapped with no add-numbers booster left: the refill flow starts. */
    fun onClickedWithZero() = genius()

    private fun genius() {
        // The refill flag below is set at once, while forceEnable runs on the main thread 330 ms
        // later, so the flag is normally in place before the shop is force-enabled.
        AndroidSchedulers.mainThread().scheduleDirect({ shopRepository.forceEnable() }, 330, TimeUnit.MILLISECONDS)
        shopRepository.setRefillRequested(true)
    }
}
