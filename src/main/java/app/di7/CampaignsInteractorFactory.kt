/*
 * Supplies the RewardAdManager. get() resolves seven providers, running from the campaign tracking
 * interactor through analytics, sound, the FullnessRepository, app info, the ad client and remote
 * features. It then passes them in the same order to the RewardAdManager constructor. Because the
 * fields are public, any holder of this factory can reach each provider directly.
 */
package app.di7

import app.store.AppInfoRepository
import app.consent4.EventTracker
import remoteconfig.FeaturesRepository
import app.sound.SoundManager
import app.state.FullnessRepository
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import javax.inject.Provider
import rewards.RewardAdManager

class CampaignsInteractorFactory constructor(
    val module: AppModule,
    trackCampaignsInteractor: Provider<TrackCampaignsInteractor>,
    val appAnalytics: Provider<EventTracker>,
    val soundEffectPlayer: Provider<SoundManager>,
    val devSettingsRepository: Provider<FullnessRepository>,
    val appInfoRepository: Provider<AppInfoRepository>,
    val advertizer: Provider<Advertizer>,
    val featuresRepository: Provider<FeaturesRepository>
) : Provider<RewardAdManager> {
    /**
     * Held as Provider<TrackCampaignsInteractor>. Unlike the other factories, all
     * dependencies here are public vals.
     */
    val trackCampaignsInteractor: Provider<TrackCampaignsInteractor> = trackCampaignsInteractor

    /**
     * Each call resolves every provider again. The Advertizer comes from its own provider, so
     * whether repeated calls share one ad client depends on how that provider is scoped, not on
     * this factory.
     */
    override fun get(): RewardAdManager {
        val trackCampaignsInteractor = trackCampaignsInteractor.get()
        val appAnalytics = appAnalytics.get()
        val soundEffectPlayer = soundEffectPlayer.get()
        val devSettingsRepository = devSettingsRepository.get()
        val appInfoRepository = appInfoRepository.get()
        val advertizer = advertizer.get()
        val featuresRepository = featuresRepository.get()
        return RewardAdManager(
            trackCampaignsInteractor,
            appAnalytics,
            soundEffectPlayer,
            devSettingsRepository,
            appInfoRepository,
            advertizer,
            featuresRepository
        )
    }

}
