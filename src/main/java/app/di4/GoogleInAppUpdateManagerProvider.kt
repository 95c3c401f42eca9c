/*
 * Creates a GoogleInAppUpdateManager for the module's activity on each get(), resolving the
 * features repository first and handing both to the constructor.
 */
package app.di4

import remoteconfig.FeaturesRepository
import com.obnenor.numberama.inapp_update.GoogleInAppUpdateManager
import javax.inject.Provider

class GoogleInAppUpdateManagerProvider(
    val module: ActivityModule,
    val featuresRepository: Provider<FeaturesRepository>
): Provider<GoogleInAppUpdateManager> {
    override fun get(): GoogleInAppUpdateManager {
        val repository = featuresRepository.get()
        return GoogleInAppUpdateManager(module.activity, repository)
    }
}
