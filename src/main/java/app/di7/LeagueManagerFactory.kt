/*
 * Produces a LeagueGameManager from seven inputs: remote features, achievements, app info, the
 * LeagueManager, analytics, a GameShopInteractor and the session clock. get() resolves them in
 * that order and passes them unchanged to the constructor.
 */
package app.di7

import achievements2.AchievementsRepository
import app.store.AppInfoRepository
import app.consent4.EventTracker
import remoteconfig.FeaturesRepository
import app.shop.christmas.GameShopInteractor
import app.gameshop.GameShopInteractorFactory
import app.league.LeagueManager
import app.leaguegame.LeagueGameManager
import app.lifecycle.Clock
import javax.inject.Provider

class LeagueManagerFactory(
    private val module: AppModule,
    private val featuresRepository: Provider<FeaturesRepository>,
    private val achievementsRepository: Provider<AchievementsRepository>,
    private val appInfoRepository: Provider<AppInfoRepository>,
    private val leagueManager: Provider<LeagueManager>,
    private val analytics: Provider<EventTracker>,
    gameShopInteractor: GameShopInteractorFactory,
    private val sessionTracker: Provider<Clock>
) : Provider<LeagueGameManager> {
    /**
     * The constructor takes the concrete GameShopInteractorFactory but stores it only as
     * Provider<GameShopInteractor>. get() therefore relies on nothing but its get(). This
     * assignment compiles only while that factory implements Provider<GameShopInteractor>.
     */
    private val gameShopInteractor: Provider<GameShopInteractor> = gameShopInteractor

    override fun get(): LeagueGameManager {
        val featuresRepository = featuresRepository.get()
        val achievementsRepository = achievementsRepository.get()
        val appInfoRepository = appInfoRepository.get()
        val leagueManager = leagueManager.get()
        val analytics = analytics.get()
        // The interactor is fetched fresh on every get(), through the stored provider.
        val gameShopInteractor = gameShopInteractor.get()
        val sessionTracker = sessionTracker.get()
        return LeagueGameManager(
            featuresRepository,
            achievementsRepository,
            appInfoRepository,
            leagueManager,
            analytics,
            gameShopInteractor,
            sessionTracker
        )
    }

}
