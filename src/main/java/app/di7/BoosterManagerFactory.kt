/*
 * Builds a BoosterManager from three inputs: the remote features repository, the bonus repository
 * and the app info repository. Each get() resolves all three providers and passes them
 * positionally. The bonusJournal constructor parameter is stored as a property declared in the
 * class body, but get() uses it just like the other providers.
 */
package app.di7

import app.store.AppInfoRepository
import app.factories.BonusRepository
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import javax.inject.Provider

class BoosterManagerFactory(
    private val module: AppModule,
    private val featuresRepository: Provider<FeaturesRepository>,
    bonusJournal: Provider<BonusRepository>,
    private val appInfoRepository: Provider<AppInfoRepository>
) : Provider<BoosterManager> {
    /**
     * Stored as Provider<BonusRepository>; a new repository is asked for on every get().
     */
    private val bonusJournal: Provider<BonusRepository> = bonusJournal

    override fun get(): BoosterManager {
        val featuresRepository = featuresRepository.get()
        val bonusJournal = bonusJournal.get()
        val appInfoRepository = appInfoRepository.get()
        return BoosterManager(featuresRepository, bonusJournal, appInfoRepository)
    }
}
