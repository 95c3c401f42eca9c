package app.bootstrap

import android.app.Application
import boosters.getBombsCount
import boosters.getHintsCount
import app.campaign.CampaignEvent
import campaigns.getBombsBucket
import campaigns.getHintsBucket
import changeset.ChangeEntry
import com.obnenor.numberama.app.App
import com.talvotix.sdk.model.LtoInfo
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import settings.ConfigBuilder

class OfferAnalyticsLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        // kind decides what target and argument must be; a mismatched pair fails with
        // ClassCastException. The last branch adds the entry key to the passed set.
        when (kind) {
            0 -> {
                val ltoInfo = argument as LtoInfo
                val app = target as App
                val hintsTotal = getHintsCount(app.boosterManager)
                val bombsTotal = getBombsCount(app.boosterManager)
                // Raw booster counts are reported as buckets, not exact numbers.
                val hintsBucket = getHintsBucket(hintsTotal)
                val bombsBucket = getBombsBucket(bombsTotal)
                val wordleNotCompleted = app.wordleRepository.isGuessCodeUnsolved()
                val freeGiftsAvailable = app.freeDailyBonusManager.isFreeGiftAvailable()
                // mapOf keeps insertion order, so parameters are sent in this order.
                val parameters = mapOf(
                    "campaignName" to ltoInfo.campaignName,
                    "hintsLeft" to hintsBucket.value,
                    "bombsLeft" to bombsBucket.value,
                    "guessCodeUnsolved" to wordleNotCompleted,
                    "freeGiftsAvailable" to freeGiftsAvailable
                )

                // Fires one OFFER_FINISHED event per call with the current booster and gift state.
                app.campaignsRepository.sendEvent(CampaignEvent.OFFER_FINISHED, parameters)
                return Unit
            }
            1 -> {
                // This constructor gets only the original error, used as the cause.
                val e = argument as Throwable
                // null, если конструктор исключения не удалось вызвать
                return runCatching {
                    (target as Constructor<*>).newInstance(e) as Throwable
                }.getOrNull()
            }
            2 -> {
                val builder = argument as ConfigBuilder
                // Turns the built config off and labels it with a string from the application's
                // resources.
                builder.enabled = false
                builder.label = (target as Application).getString(2131952015)
                return Unit
            }
            else -> {
                (argument as MutableSet<Any?>).add((target as ChangeEntry).key)
                return Unit
            }
        }
    }
}
