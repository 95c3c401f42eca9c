/*
 * Produces the StateSyncManager that ProgressSyncObserver drives. get() resolves the
 * SubUserPreferences store, the GaladrielRepository, the SyncDependencies bundle of boosters,
 * achievements and stats, the foreground manager, achievements and analytics. It passes them
 * positionally in that order.
 */
package app.di7

import achievements2.AchievementsRepository
import app.consent4.EventTracker
import app.functions2.GaladrielRepository
import app.lifecycle.ForegroundManager
import app.sync.StateSyncManager
import app.sync.SubUserPreferences
import app.sync.SyncDependencies
import javax.inject.Provider

class SyncManagerFactory(
    private val module: AppModule,
    syncRepository: Provider<SubUserPreferences>,
    private val galadrielRepository: Provider<GaladrielRepository>,
    appStateSerializer: Provider<SyncDependencies>,
    private val foregroundManager: Provider<ForegroundManager>,
    private val achievementsRepository: Provider<AchievementsRepository>,
    private val appAnalytics: Provider<EventTracker>
) : Provider<StateSyncManager> {
    /**
     * Both inputs are plain providers of the stated types.
     */
    private val syncRepository: Provider<SubUserPreferences> = syncRepository
    private val appStateSerializer: Provider<SyncDependencies> = appStateSerializer

    override fun get(): StateSyncManager {
        val syncRepository = syncRepository.get()
        val galadrielRepository = galadrielRepository.get()
        val appStateSerializer = appStateSerializer.get()
        val foregroundManager = foregroundManager.get()
        val achievementsRepository = achievementsRepository.get()
        val appAnalytics = appAnalytics.get()
        // Achievements can reach the manager twice: directly, and inside SyncDependencies when
        // AppStateSerializerFactory builds that bundle. The two are resolved through separate
        // providers, so they are one object only if the achievements binding is scoped.
        return StateSyncManager(
            syncRepository,
            galadrielRepository,
            appStateSerializer,
            foregroundManager,
            achievementsRepository,
            appAnalytics
        )
    }

}
