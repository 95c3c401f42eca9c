package promo

import app.store.AppInfoRepository
import app.factories.BoosterManager
import app.campaign.CampaignEvent
import com.obnenor.numberama.company_promo.BooleanStateHolder
import remoteconfig.FeaturesRepository
import prefs.PreferenceEntry
import app.billing2.BillingManager
import app.lifecycle.Clock
import app.consent4.EventTracker
import app.shop.ShopReward
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.Calendar

class ComebackBonusManager(
    timeSource: Clock,
    billingTracker: EventTracker,
    storage: BoosterManager,
    appInfoRepository: AppInfoRepository,
    ruleEngine: BillingManager,
    companyPromo: BooleanStateHolder,
    repository: FeaturesRepository
) {
    val timeSource: Clock = timeSource
    val billingTracker: EventTracker = billingTracker
    val appInfoRepository: AppInfoRepository = appInfoRepository
    val ruleEngine: BillingManager = ruleEngine
    val companyPromo: BooleanStateHolder = companyPromo
    val repository: FeaturesRepository = repository
    val storage: BoosterManager = storage

    val events: io.reactivex.rxjava3.subjects.PublishSubject<CampaignEvent> = io.reactivex.rxjava3.subjects.PublishSubject.create()
    /**
     * Stored under comebackbonuslast with default 0, which the click handler treats as unset.
     */
    val lastBonusTime: PreferenceEntry<Long> = appInfoRepository.preferences.longEntry(0L, "comebackbonuslast")

    init {
        // The remote switch (daily_bonus_enabled) is kept in the preference isNewDay reads.
        repository.observeOption { comebackBonusOption }
            .subscribe { appInfoRepository.preferences.booleanEntry("daily_bonus_enabled", false).set(it) }
        // Each session start (the first resume, or a resume after the background timeout), once the
        // company promo is over, checks for a new day; ComebackClickHandler emits the welcome-back
        // event that MainActivityViewModel turns into the bonus campaign.
        io.reactivex.rxjava3.core.Observable.combineLatest(
            timeSource.sessionStarted,
            companyPromo.state.filter { it },
        ) { _, _ -> Unit }
            .subscribe { ComebackClickHandler(this, 0)(it) }
    }

    /**
     * True only when the last bonus time falls on a different calendar day than today and
     * daily_bonus_enabled, default false, is set.
     */
    fun isNewDay(): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them truncates
        // to local midnight.
        calendar.set(11, 0)
        calendar.set(12, 0)
        calendar.set(13, 0)
        calendar.set(14, 0)
        val currentDayMillis: Long = calendar.getTimeInMillis()
        val lastBonus: Long = this.lastBonusTime.get()
        // Reusing one Calendar gives both midnights the same time zone, so equal days compare
        // exactly.
        calendar.setTimeInMillis(lastBonus)
        calendar.set(11, 0)
        calendar.set(12, 0)
        calendar.set(13, 0)
        calendar.set(14, 0)
        val lastDayMillis: Long = calendar.getTimeInMillis()
        return if (currentDayMillis == lastDayMillis) {
            false
        } else {
            this.appInfoRepository.preferences.booleanEntry("daily_bonus_enabled", false).get()
        }
    }

    /**
     * Adds the comeback reward's tools and stamps the bonus time, so no second bonus comes the same
     * day.
     */
    fun grantBonus(reward: ShopReward) {
        reward.hints?.let { storage.addBooster(BoosterType.HINT, it, null) }
        reward.undos?.let { storage.addBooster(BoosterType.UNDO, it, null) }
        reward.bombs?.let { storage.addBooster(BoosterType.BOMB, it, null) }
        reward.swaps?.let { storage.addBooster(BoosterType.SWAP, it, null) }
        reward.addNumbers?.let { storage.addBooster(BoosterType.ADD_NUMBERS, it, null) }
        lastBonusTime.set(System.currentTimeMillis())
    }
}
