/*
 * A single function object whose branch is picked by kind, and each branch casts target and
 * argument to the types it needs. Kind 0 sends an offer-finished campaign event. Kind 1 wraps a
 * throwable with a reflected single-cause exception constructor. Kind 2 fills the consent
 * configuration. Any other kind adds an achievement's key to a set.
 */
package app.bootstrap

import android.app.Application
import app.campaign.CampaignEvent
import app.campaign.bucketFor
import app.campaign.hintBucket
import app.achievements.Achievement
import com.obnenor.numberama.app.App
import com.talvotix.sdk.model.LtoInfo
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import consent2.ConsentConfig

class OfferAnalyticsLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val ltoInfo = argument as LtoInfo
                val app = target as App
                // getStatus is called once per booster, and each count is reduced to a bucket
                // whose value goes into the event.
                val hintsTotal = app.boosterManager.getStatus().hints
                val bombsTotal = app.boosterManager.getStatus().bombs
                val hintsBucket = hintBucket(hintsTotal)
                val bombsBucket = bucketFor(bombsTotal)
                // Counts as unsolved when there is no state, no game, or a null or false isSolved.
                val wordleNotCompleted = app.appStateHolder.getWordleState()?.game?.isSolved != true
                val freeGiftsAvailable = app.dailyFreeBonus.hasAvailableBonus
                val parameters = mapOf(
                    "campaignName" to ltoInfo.campaignName,
                    "hintsLeft" to hintsBucket.value,
                    "bombsLeft" to bombsBucket.value,
                    "guessCodeUnsolved" to wordleNotCompleted,
                    "freeGiftsAvailable" to freeGiftsAvailable
                )

                app.viewModelFactory.sendEvent(CampaignEvent.OFFER_FINISHED, parameters)
                return Unit
            }
            1 -> {
                val e = argument as Throwable
                // null, если конструктор исключения не удалось вызвать
                return runCatching {
                    (target as Constructor<*>).newInstance(e) as Throwable
                }.getOrNull()
            }
            2 -> {
                val builder = argument as ConsentConfig
                // Turns the consent SDK's logging off and takes its settings id from the application's
                // resources.
                builder.debug = false
                // The resource id picks a string from the application's resources.
                builder.controllerId = (target as Application).getString(2131952015)
                return Unit
            }
            else -> {
                (argument as MutableSet<Any?>).add((target as Achievement).key)
                return Unit
            }
        }
    }
}
