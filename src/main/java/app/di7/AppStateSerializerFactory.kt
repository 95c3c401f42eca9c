/*
 * Supplies the SyncDependencies bundle that SyncManagerFactory takes as appStateSerializer. Each
 * get() resolves the booster manager, the achievements repository and the game stats manager, then
 * passes them in that order to the SyncDependencies constructor.
 */
package app.di7

import achievements2.AchievementsRepository
import app.factories.BoosterManager
import app.game.json.GameStatsManager
import app.sync.SyncDependencies
import javax.inject.Provider

class AppStateSerializerFactory(
    private val module: AppModule,
    private val boosterManager: Provider<BoosterManager>,
    private val achievementsRepository: Provider<AchievementsRepository>,
    private val progressRepository: Provider<GameStatsManager>
) : Provider<SyncDependencies> {
    override fun get(): SyncDependencies {
        val boosterManager = boosterManager.get()
        val achievementsRepository = achievementsRepository.get()
        val progressRepository = progressRepository.get()
        return SyncDependencies(boosterManager, achievementsRepository, progressRepository)
    }
}
