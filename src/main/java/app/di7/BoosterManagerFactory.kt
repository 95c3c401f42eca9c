package app.di7

import app.store.AppInfoRepository
import app.factories.BonusRepository
import app.factories.BonusRepositoryFactory
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import javax.inject.Provider

class BoosterManagerFactory(
    private val module: AppModule,
    private val featuresRepository: Provider<FeaturesRepository>,
    bonusJournal: BonusRepositoryFactory,
    private val appInfoRepository: Provider<AppInfoRepository>
) : Provider<BoosterManager> {
    /**
     * Stored as Provider<BonusRepository>. This compiles only while BonusRepositoryFactory is a
     * provider of that type, so changing its supertype breaks this class.
     */
    private val bonusJournal: Provider<BonusRepository> = bonusJournal

    override fun get(): BoosterManager {
        val featuresRepository = featuresRepository.get()
        val bonusJournal = bonusJournal.get()
        val appInfoRepository = appInfoRepository.get()
        return BoosterManager(featuresRepository, bonusJournal, appInfoRepository)
    }
}
