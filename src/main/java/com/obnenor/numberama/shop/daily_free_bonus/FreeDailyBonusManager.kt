/*
 * Holds the violet and golden gift state in a BehaviorSubject that can be read or observed. On
 * creation it stamps a first gift time for each kind, then rebuilds the state whenever either
 * remote countdown option emits. publishState builds both reward lists from remote config and the
 * due times from the stored last-claim times. It also posts delayed republishes on a main-thread
 * Handler, so the state turns available when a cooldown ends. claimBonus stores the claim time,
 * clears that kind's first-gift flag and pushes a copy of the state with the next due time.
 */
package com.obnenor.numberama.shop.daily_free_bonus

import android.os.Handler
import android.os.Looper
import app.store.AppInfoRepository
import com.obnenor.numberama.shop.BonusType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import remoteconfig.FeaturesRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FreeDailyBonusManager @Inject constructor(
    private val appInfoRepository: AppInfoRepository,
    private val featuresRepository: FeaturesRepository
) {
    /**
     * Starts with no rewards and both times at 0 until the first publishState replaces it;
     * hasAvailableBonus reads its latest value.
     */
    val stateSubject: BehaviorSubject<FreeDailyBonusState> =
        BehaviorSubject.createDefault(FreeDailyBonusState(null, 0L, null, 0L))
    private val handler = Handler(Looper.getMainLooper())

    /**
     * While the first-golden flag is true, the short countdown in minutes applies; after the first
     * claim, the countdown in hours does. For example, 24 hours gives 86,400,000 ms.
     */
    val goldenCooldownMillis: Long
        get() = if (appInfoRepository.preferences.getBoolean("first_golden_gift", false).get()) featuresRepository.firstFreeGoldenGiftCountdownMinutes.let {
            TimeUnit.MINUTES.toMillis(it)
        }
        else  featuresRepository.freeGoldenGiftCountdownHours.let {
            TimeUnit.HOURS.toMillis(it)
        }

    /**
     * Same rule as the golden cooldown, driven by the violet first-gift flag and the violet
     * options.
     */
    val violetCooldownMillis: Long
        get() = if (appInfoRepository.preferences.getBoolean("first_violet_gift", false).get()) featuresRepository.firstFreeVioletGiftCountdownMinutes.let {
            TimeUnit.MINUTES.toMillis(it)
        }
        else  featuresRepository.freeVioletGiftCountdownHours.let {
            TimeUnit.HOURS.toMillis(it)
        }


    val hasAvailableBonus: Boolean
        get() = stateSubject.value?.hasAvailableBonus() ?: false

    init {
        val preferences = appInfoRepository.preferences
        val lastVioletGiftTime = preferences.getLong(0L, "last_violet_gift_time").get()
        val lastGoldenGiftTime = preferences.getLong(0L, "last_golden_gift_time").get()
        val currentTimeMillis = System.currentTimeMillis()
        // A stored time of 0 means no time was ever saved, so on first run the clock starts now
        // and the first-gift flag selects the minute-based cooldown.
        if (lastVioletGiftTime == 0L) {
            preferences.getBoolean("first_violet_gift", false).set(true)
            preferences.getLong(0L, "last_violet_gift_time").set(currentTimeMillis)
        }

        if (lastGoldenGiftTime == 0L) {
            preferences.getBoolean("first_golden_gift", false).set(true)
            preferences.getLong(0L, "last_golden_gift_time").set(currentTimeMillis)
        }
        // Emits once both options have a value and again on each change; the pair is discarded and
        // the state is rebuilt. Results are observed on the main thread, where the Handler's posts
        // also run.
        Observable
            .combineLatest(
                featuresRepository.observeOption(VioletHoursOptionLambda),
                featuresRepository.observeOption(GoldenHoursOptionLambda),
                NoOpLongPairLambda
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = LogGiftTimerErrorLambda,
                onNext = { publishState() }
            )
    }

    /** Publishes the current bonus state at app start. */
    /** A gift (golden or violet) can be taken now; the game reports it with its pause events. */
    fun isGiftAvailable(): Boolean = hasAvailableBonus

    /**
     * Same value as isGiftAvailable, recomputed against the current clock on each read.
     */
    val isAvailable: Boolean get() = hasAvailableBonus

    /**
     * Publishes the state at once, without waiting for the option stream to emit.
     */
    fun start() = publishState()

    /**
     * Any bonus type other than VIOLET is handled as golden. The subject is left unchanged if it
     * holds no value.
     */
    fun claimBonus(bonusType: BonusType) {
        val currentTimeMillis = System.currentTimeMillis()
        val currentState = stateSubject.value
        when (bonusType) {
            BonusType.VIOLET -> {
                val violetGift = createListFromJson(
                    featuresRepository.configRepository.getConfig().getString("free_violet_gift")
                )
                // The flag is cleared before violetCooldownMillis is read below, so the next wait
                // uses the hour-based countdown. A claim at time T with 24 hours gives a due time
                // of T + 86,400,000.
                appInfoRepository.preferences.getBoolean("first_violet_gift", false).set(false)
                appInfoRepository.preferences.getLong(0L, "last_violet_gift_time").set(currentTimeMillis)

                val newState = currentState?.copy(
                    violetBonus = violetGift,
                    timeNextVioletGiftAvailable = availableAt(
                        currentTimeMillis,
                        violetCooldownMillis
                    )
                )
                newState?.let { stateSubject.onNext(it) }
            }

            else -> {
                // Mirrors the violet branch, using the golden config key, flag and stored time.
                val goldenGift = createListFromJson(
                    featuresRepository.configRepository.getConfig().getString("free_golden_gift")
                )
                appInfoRepository.preferences.getBoolean("first_golden_gift", false).set(false)
                appInfoRepository.preferences.getLong(0L, "last_golden_gift_time").set(currentTimeMillis)

                val newState = currentState?.copy(
                    goldenBonus = goldenGift,
                    timeNextGoldenBonusAvailable = availableAt(
                        currentTimeMillis,
                        goldenCooldownMillis
                    )
                )
                newState?.let { stateSubject.onNext(it) }
            }
        }
    }

    /**
     * Rebuilds the whole state from remote config and preferences, so it can be called at any time
     * to resync.
     */
    fun publishState() {
        val featuresRepository = featuresRepository
        val violetGift =
            createListFromJson(featuresRepository.configRepository.getConfig().getString("free_violet_gift"))
        val goldenGift =
            createListFromJson(featuresRepository.configRepository.getConfig().getString("free_golden_gift"))

        val appInfoRepository = appInfoRepository
        val lastVioletGiftTimeMillis = appInfoRepository.preferences.getLong(0L, "last_violet_gift_time").get()
        val lastGoldenGiftTimeMillis = appInfoRepository.preferences.getLong(0L, "last_golden_gift_time").get()

        // Empty reward lists become null, so hasAvailableBonus and toRewardItems treat that gift
        // as absent. A due time that has already passed becomes 0.
        val state = FreeDailyBonusState(
            violetBonus = violetGift.takeIf { it.isNotEmpty() },
            timeNextVioletGiftAvailable = availableAt(lastVioletGiftTimeMillis, violetCooldownMillis),
            goldenBonus = goldenGift.takeIf { it.isNotEmpty() },
            timeNextGoldenBonusAvailable = availableAt(lastGoldenGiftTimeMillis, goldenCooldownMillis)
        )
        stateSubject.onNext(state)
        handler.run {
            // Drops earlier pending republishes, so repeated calls keep at most one timer per
            // gift.
            removeCallbacksAndMessages(null)
            val currentTime = System.currentTimeMillis()
            // A republish is posted only for a configured gift that is still cooling down. For
            // example, a due time of 3,601,000 with now at 2,000,000 posts after 1,601,000 ms; by
            // then availableAt yields 0 and the gift shows as ready.
            if (state.violetBonus != null && state.violetBonus.isNotEmpty() && state.timeNextVioletGiftAvailable > currentTime)
                postDelayed({ publishState() }, state.timeNextVioletGiftAvailable - currentTime)

            if (state.goldenBonus != null && state.goldenBonus.isNotEmpty() && state.timeNextGoldenBonusAvailable > currentTime)
                postDelayed({ publishState() }, state.timeNextGoldenBonusAvailable - currentTime)
        }
    }

    companion object {
        /**
         * 0 is the ready-now value; hasAvailableBonus treats any time up to the current clock as
         * due, so 0 always counts as available.
         */
        private const val NULL_TIME = 0L

        // Returns the moment the next gift becomes available, or 0 if it is available already.
        @JvmStatic
        fun availableAt(lastGiftTimeMillis: Long, cooldownMillis: Long): Long =
            System.currentTimeMillis().let { currentTimeMillis ->
                (lastGiftTimeMillis + cooldownMillis)
                    .takeIf { currentTimeMillis < it }
                    ?: NULL_TIME
            }
    }
}
