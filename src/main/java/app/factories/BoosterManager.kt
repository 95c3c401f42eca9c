/*
 * Keeps the booster counts, each backed by a stored MutableRef from AppInfoRepository, plus a
 * BoosterStatus snapshot republished on statusChanges after every change. changeBooster writes the
 * new count, rebuilds the snapshot and, when asked, schedules bonus bookkeeping on
 * BonusRepository: comeback-bonus grants become expiring rows, and spends consume such rows.
 * changeBooster takes no lock itself; addBooster and ApplyBonusChangesAction call it while holding
 * this instance's lock.
 */
package app.factories

import app.store.AppInfoRepository
import remoteconfig.FeaturesRepository
import app.inapp.CampaignBannerType
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import prefs.MutableRef
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

@Singleton
class BoosterManager @Inject constructor(
    private val featuresRepository: FeaturesRepository,
    val bonusRepository: BonusRepository,
    private val appInfoRepository: AppInfoRepository
) {
    /**
     * Replays the latest status to new subscribers and holds nothing until the first updateStatus.
     */
    val statusChanges: BehaviorSubject<BoosterStatus> = BehaviorSubject.create<BoosterStatus>()
    @get:JvmName("currentStatus")
    var status: BoosterStatus = BoosterStatus(0, 0, 0, 0, 0)
        private set
    /**
     * Cache of refs filled on first use per type through counterFor.
     */
    private val boosterCounters: MutableMap<BoosterType, MutableRef<Int>> = EnumMap(BoosterType::class.java)

    @Synchronized
    fun addBooster(type: BoosterType, amount: Int, refillSource: CampaignBannerType?): Int {
        return changeBooster(type, amount, refillSource, true)
    }

    /**
     * Returns the new count. The base is the in-memory status, not the stored ref, so a change
     * made before refresh starts from the initial zeros.
     */
    fun changeBooster(
        type: BoosterType,
        amount: Int,
        refillSource: CampaignBannerType?,
        spendBonusIfAny: Boolean
    ): Int {
        Timber.d(
            "changeBooster type=%s amount=%d refillSource=%s",
            type.name,
            amount,
            refillSource?.name.orEmpty()
        )
        val current = when (type) {
            BoosterType.HINT -> status.hints
            BoosterType.UNDO -> status.undos
            BoosterType.BOMB -> status.bombs
            BoosterType.SWAP -> status.swaps
            BoosterType.ADD_NUMBERS -> status.addNumbers
        }
        // Clamps at zero: with 2 hints and amount -5 the count becomes 0, yet the consumption
        // below still gets abs(-5) = 5.
        val updated = (current + amount).coerceAtLeast(0)
        counterFor(type).set(updated)

        updateStatus(
            if (type == BoosterType.HINT) updated else status.hints,
            if (type == BoosterType.UNDO) updated else status.undos,
            if (type == BoosterType.BOMB) updated else status.bombs,
            if (type == BoosterType.SWAP) updated else status.swaps,
            if (type == BoosterType.ADD_NUMBERS) updated else status.addNumbers
        )
        if(spendBonusIfAny) {
            // Positive grants from sources other than COMEBACK_BONUS change only the count; a zero
            // amount takes the spend path with nothing to consume.
            if(amount > 0) {
                // Handle add boosterType to user
                if(refillSource == CampaignBannerType.COMEBACK_BONUS) {
                    // The config value is in days; for example, 2 gives 2 * 24 * 60 * 60 * 1000 =
                    // 172800000 ms.
                    val expirationPeriod: Long = featuresRepository.dailyBonusExpirePeriod
                                .toInt() * 24L * 60L * 60L * 1000L
                    bonusRepository.runInBackground(
                        AddExpiringBonusAction(
                            bonusRepository,
                            type,
                            amount,
                            expirationPeriod
                        )
                    )
                }
            } else {
                // Handle boosterType consuming process
                bonusRepository.runInBackground(
                    ConsumeBoosterAction(bonusRepository,
                        type,
                        abs(amount))
                )
            }
        }
        return updated
    }

    /**
     * getOrPut keeps the first ref returned per type; this method takes no lock.
     */
    fun counterFor(type: BoosterType): MutableRef<Int> {
        return boosterCounters.getOrPut(type) {
            appInfoRepository.toolsLeftPref(type)
        }
    }

    @Synchronized
    fun getStatus(): BoosterStatus = status

    /** Reloads the counts at app start. */
    fun refresh() = publishCurrentStatus()

    /** Takes expired bonus boosters (their amounts per type) off the counts. */
    fun update(changes: Map<BoosterType, Int>) = ApplyBonusChangesAction(this).invoke(changes)

    /**
     * Reads the stored refs rather than status, so this is how persisted counts reach the
     * snapshot.
     */
    fun publishCurrentStatus() {
        updateStatus(
            hints = counterFor(BoosterType.HINT).get(),
            undos = counterFor(BoosterType.UNDO).get(),
            bombs = counterFor(BoosterType.BOMB).get(),
            swaps = counterFor(BoosterType.SWAP).get(),
            addNumbers = counterFor(BoosterType.ADD_NUMBERS).get()
        )
    }

    /**
     * A null argument leaves that type's stored count as it is; no bonus rows are touched here.
     */
    @Synchronized
    fun setBoosterCounts(hints: Int?, undos: Int?, bombs: Int?, swaps: Int?, addNumbers: Int?) {
        hints?.let { counterFor(BoosterType.HINT).set(it) }
        undos?.let { counterFor(BoosterType.UNDO).set(it) }
        bombs?.let { counterFor(BoosterType.BOMB).set(it) }
        swaps?.let { counterFor(BoosterType.SWAP).set(it) }
        addNumbers?.let { counterFor(BoosterType.ADD_NUMBERS).set(it) }
        publishCurrentStatus()
    }

    fun updateStatus(hints: Int, undos: Int, bombs: Int, swaps: Int, addNumbers: Int) {
        Timber.d(
            "updateStatus hints=%d undos=%d bombs=%d addNumbers=%d",
            hints,
            undos,
            bombs,
            addNumbers
        )
        // Each call builds a fresh immutable snapshot before emitting it.
        status = BoosterStatus(hints, undos, bombs, swaps, addNumbers)
        statusChanges.onNext(status)
    }
}
