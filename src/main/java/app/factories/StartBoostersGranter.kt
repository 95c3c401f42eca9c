/*
 * Grants the configured starting boosters at most once, guarded by the stored start_boosters_added
 * flag. Types whose stored count is already set are left alone.
 */
package app.factories

import app.store.AppInfoRepository
import remoteconfig.FeaturesRepository
import app.inapp.CampaignBannerType
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import javax.inject.Inject

class StartBoostersGranter @Inject constructor(
    private val appInfoRepository: AppInfoRepository,
    private val featuresRepository: FeaturesRepository,
    private val fillToolInteractor: BoosterManager
) {
    fun addStartBoosters() {
        val settings = appInfoRepository.preferences
        val startBoostersAdded = settings.booleanEntry("start_boosters_added", false)
        if (startBoostersAdded.get()) {
            return
        }
        // The flag is set before any grant, so later calls return early even if this loop stops
        // partway.
        startBoostersAdded.set(true)

        for (type in BoosterType.values()) {
            // An already stored count is not added to, so existing users keep their own number.
            if (appInfoRepository.toolsLeftPref(type).isSet) {
                continue
            }
            val count = when (type) {
                BoosterType.HINT -> featuresRepository.startHintCount
                BoosterType.UNDO -> featuresRepository.startUndoCount
                BoosterType.BOMB -> featuresRepository.startBombCount
                BoosterType.SWAP -> featuresRepository.startSwapCount
                BoosterType.ADD_NUMBERS -> featuresRepository.startAddNumbersCount
            }
            // The START source adds to the current status count and, not being COMEBACK_BONUS,
            // creates no expiring row.
            fillToolInteractor.addBooster(type, count, CampaignBannerType.START)
        }
    }
}
