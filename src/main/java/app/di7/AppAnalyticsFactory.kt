/*
 * Supplies the analytics EventTracker. get() resolves ten providers, covering the Application, app
 * info, GDPR consent, the session clock, the TalvotixClient, two campaign loggers, the
 * GaladrielRepository, the scoped context store and the consent checker. It hands all of them to
 * the EventTracker constructor. Nothing is cached, so every get() asks each provider again and
 * builds a new tracker.
 */
package app.di7

import android.app.Application
import app.store.AppInfoRepository
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.consent4.FacebookLogger
import app.consent4.CampaignsTracker
import app.core.ScopedContextStore
import app.functions2.GaladrielRepository
import app.lifecycle.Clock
import client.TalvotixClient
import javax.inject.Provider

class AppAnalyticsFactory constructor(
    private val module: AppModule,
    private val application: Provider<Application>,
    private val appInfoRepository: Provider<AppInfoRepository>,
    private val gdprRepository: Provider<GdprConsent>,
    private val sessionTracker: Provider<Clock>,
    private val talvotix: Provider<TalvotixClient>,
    private val facebookManager: Provider<FacebookLogger>,
    private val firebaseAnalyticsManager: Provider<CampaignsTracker>,
    private val galadrielRepository: Provider<GaladrielRepository>,
    private val ftuePreferences: Provider<ScopedContextStore>,
    private val applyConsentHelper: Provider<ConsentChecker>
) : Provider<EventTracker> {
    override fun get(): EventTracker {
        val application = application.get()
        val appInfoRepository = appInfoRepository.get()
        val gdprRepository = gdprRepository.get()
        val sessionTracker = sessionTracker.get()
        val talvotix = talvotix.get()
        val facebookManager = facebookManager.get()
        val firebaseAnalyticsManager = firebaseAnalyticsManager.get()
        val galadrielRepository = galadrielRepository.get()
        val ftuePreferences = ftuePreferences.get()
        val applyConsentHelper = applyConsentHelper.get()
        // The argument order differs from the fetch order: appInfoRepository is fetched second but
        // passed seventh, after the campaigns tracker. Any edit must follow the EventTracker
        // constructor signature, not the list above.
        return EventTracker(
            application, gdprRepository, sessionTracker, talvotix, facebookManager, firebaseAnalyticsManager, appInfoRepository, galadrielRepository, ftuePreferences, applyConsentHelper
        )
    }

}
