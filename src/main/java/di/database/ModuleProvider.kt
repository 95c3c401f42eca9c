/*
 * Holds three providers that ask their injected providers again on every get(), so nothing is
 * cached here. One takes the booster bonus DAO from the database. One builds StatsReporter from a
 * client and a stats manager. One builds TalvotixClient from a key in string resources and a
 * stored client id.
 */
package di.database

import dagger.internal.Preconditions
import app.database.BoosterBonusDao
import app.di7.AppModule
import app.game.json.GameStatsManager
import app.store.AppInfoRepository
import app.stats.StatsReporter
import client.ClientConfig
import client.TalvotixClient
import com.obnenor.numberama.R
import com.obnenor.numberama.database.AppDatabase
import javax.inject.Provider

class ModuleProvider(
    private val module: DatabaseModule,
    private val provider: Provider<AppDatabase>
): Provider<BoosterBonusDao> {

    override fun get(): BoosterBonusDao {
        // The DAO comes from whatever AppDatabase the injected provider returns on this call.
        val dao = provider.get().bonusDao()
        // Throws if bonusDao() returned null, so callers never receive a null DAO.
        Preconditions.checkNotNullFromProvides(dao)
        return dao
    }
}

class StatsReporterProvider(
    private val clientProvider: Provider<TalvotixClient>,
    private val statsManagerProvider: Provider<GameStatsManager>
): Provider<StatsReporter> {

    override fun get() = StatsReporter(clientProvider.get(), statsManagerProvider.get())
}

class TalvotixClientProvider(
    private val module: AppModule,
    private val appInfoRepositoryProvider: Provider<AppInfoRepository>
): Provider<TalvotixClient> {

    override fun get(): TalvotixClient {
        val appInfoRepository = appInfoRepositoryProvider.get()
        val app = module.app
        val resourceString = app.getString(R.string.talvotix_client_key)
        // The client id the app info repository stores.
        val id = appInfoRepository.clientIdPref().get()
        // ClientConfig takes the resource key first and the id second. The id is read on each
        // call, so clients built later see a changed preference value.
        return TalvotixClient(app, ClientConfig(resourceString, id))
    }
}
