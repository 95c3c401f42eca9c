/*
 * Builds the ad client for injection. Each get() fetches the Application and the
 * AppInfoRepository, then reads a user id from the repository. It then constructs an Advertizer
 * whose configuration block fills in ad unit ids and identifiers from string resources, choosing
 * the banner identifier by whether the device is a tablet. Once the instance exists, the rewarded
 * load timeout on its configurator is set to 20.
 */
package app.di7

import android.app.Application
import app.store.AppInfoRepository
import logging.Logger2
import com.obnenor.advertizer.isTablet
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.R
import javax.inject.Provider

class AdvertizerFactory(
    private val module: AppModule,
    private val application: Provider<Application>,
    private val appInfoRepository: Provider<AppInfoRepository>
) : Provider<Advertizer> {
    override fun get(): Advertizer {
        val app = application.get()
        val appInfoRepository = appInfoRepository.get()
        // Read before the builder block, so the block only assigns a value that was fetched at the
        // moment get() ran.
        val userId = appInfoRepository.appLovinUserId.get()
        return Advertizer(app, false, false) {
            // Ad keys are read from string resources
            fun string(id: Int): String = app.getString(id)

            appLovinUserId = userId
            amazonAppId = string(R.string.amazon_id)
            bannerAdUnitId = string(R.string.banner_ad_unit_id)
            interstitialAdUnitId = string(R.string.interstitial_ad_unit_id)
            rewardedAdUnitId = string(R.string.rewarded_ad_unit_id)
            amazonInterstitialUUID = string(R.string.transparent_interstitial_uuid)
            // A device where isTablet is true gets amazon_banner_tablet_uuid. Any other device
            // gets amazon_banner_uuid.
            amazonBannerUUID = string(if (app.isTablet) R.string.amazon_banner_tablet_uuid else R.string.amazon_banner_uuid)
            amazonRewardedUUID = string(R.string.transparent_rewarded_uuid)

            // Logs only the three ad unit ids. The other identifiers set above are left out of the
            // message.
            Logger2.d(
                """
                Advertisement keys:
                banner: $bannerAdUnitId
                interstitial: $interstitialAdUnitId
                rewarded: $rewardedAdUnitId
            """.trimIndent()
            )
        }.apply {
            // Set on the finished instance through apply, after the builder block has run inside
            // the constructor call, so this 20 is the value the configurator holds when get()
            // returns.
            configurator.rewarded.loadTimeOutSec.set(20)
        }
    }
}
