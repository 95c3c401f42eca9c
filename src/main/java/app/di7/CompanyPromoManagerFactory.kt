/*
 * Produces BackgroundMusic. get() resolves the Application, the app info repository, the activity
 * tracker and the BooleanStateHolder, then passes them in that order. Nothing is cached here, so
 * each call yields a new BackgroundMusic.
 */
package app.di7

import android.app.Application
import app.store.AppInfoRepository
import app.sound.BackgroundMusic
import app.support.ActivityTracker
import com.obnenor.numberama.company_promo.BooleanStateHolder
import javax.inject.Provider

class CompanyPromoManagerFactory(
    private val module: AppModule,
    private val application: Provider<Application>,
    private val appInfoRepository: Provider<AppInfoRepository>,
    private val activityTracker: Provider<ActivityTracker>,
    private val companyPromoObserver: Provider<BooleanStateHolder>
) : Provider<BackgroundMusic> {
    override fun get(): BackgroundMusic {
        val application = application.get()
        val appInfoRepository = appInfoRepository.get()
        val activityTracker = activityTracker.get()
        val companyPromoObserver = companyPromoObserver.get()
        return BackgroundMusic(application, appInfoRepository, activityTracker, companyPromoObserver)
    }
}
