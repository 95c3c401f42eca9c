/*
 * Produces the LeagueManager. get() resolves the points repository, the GaladrielRepository,
 * remote features, app info and analytics, then constructs the manager with them in that order.
 * LeagueManagerFactory and LeagueLevelsObserver both take a LeagueManager as an input.
 */
package app.di7

import app.store.AppInfoRepository
import app.consent4.EventTracker
import remoteconfig.FeaturesRepository
import app.functions2.GaladrielRepository
import app.league.LeagueManager
import app.league.PointsRepository
import javax.inject.Provider

class PointsRepositoryFactory(
    private val module: AppModule,
    private val pointsManager: Provider<PointsRepository>,
    private val galadrielRepository: Provider<GaladrielRepository>,
    private val featuresRepository: Provider<FeaturesRepository>,
    private val appInfoRepository: Provider<AppInfoRepository>,
    private val appAnalytics: Provider<EventTracker>
) : Provider<LeagueManager> {
    override fun get(): LeagueManager {
        val pointsManager = pointsManager.get()
        val galadrielRepository = galadrielRepository.get()
        val featuresRepository = featuresRepository.get()
        val appInfoRepository = appInfoRepository.get()
        val appAnalytics = appAnalytics.get()
        // pointsManager holds a PointsRepository and goes first, matching the LeagueManager
        // constructor order.
        return LeagueManager(
            pointsManager,
            galadrielRepository,
            featuresRepository,
            appInfoRepository,
            appAnalytics
        )
    }

}
