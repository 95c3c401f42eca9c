package consent2

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.functions.AuthFunction
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsLoggerLevel
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import timber.log.Timber

/**
 * configure runs once in init; SDK initialization starts there or is deferred.
 */
class ConsentManager(
        application: Application,
        configure: ConsentConfig.() -> Unit
) {

    /**
     * Holds SharedPreferences used for storing consent preferences (last interaction,
     * number of repeats, etc.)
     * */
    val storage by lazy(StorageFactory(application))

    /**
     * Minimum number of days between repeated consent requests. No repeats while null.
     */
    var cooldownDays: Int? = null

    /**
     * Upper limit for the stored repeat count. No repeats while null.
     */
    var maxRepeats: Int? = null

    /**
     * Always set before [showBanner]
     */
    var status: UsercentricsReadyStatus? = null

    /**
     * Becomes true, if the banner is shown again although the SDK doesn't require consent.
     */
    var isRepeat = false

    /**
     * Subjects that emit the user consents and a signal when no banner has to be shown.
     */
    val showEvents: BehaviorSubject<Unit> = BehaviorSubject.create()
    val consentSubject: BehaviorSubject<List<UsercentricsServiceConsent>> =
            BehaviorSubject.create()

    /**
     * Built once from DefaultStateFactory and reused by every showBanner call.
     */
    val bannerConfig = lazy(DefaultStateFactory)

    init {
        // The config is local, so changing it after init has no effect.
        val config = ConsentConfig().also(configure)
        val options = UsercentricsOptions()
            .apply {
                // A null controllerId leaves the option's default untouched.
                config.controllerId?.let { controllerId = it }
                loggerLevel = if (config.debug) UsercentricsLoggerLevel.DEBUG else UsercentricsLoggerLevel.NONE
            }

        val applicationContext = application.applicationContext
        //Initialize right away, or hand the request over to be run later
        Usercentrics.initialize(applicationContext, options)
    }

    /**
     * App start: asks the SDK, already initialized above, to get ready in the background. The
     * status itself is taken later by the consent flow (ConsentStatusHandler), so the result and
     * any error are ignored here.
     */
    fun init(app: Application) {
        Usercentrics.isReady(ReadyStatusIgnorer, ErrorIgnorer)
    }

    fun showBanner(activity: AppCompatActivity, callback: (ConsentFormResult) -> Unit) {
        // Without a status from ConsentStatusHandler no banner is built and callback is never
        // invoked.
        if (status == null) {
            Timber.d("Can't show banner before fetching status.")
            return
        }

        bannerConfig.value.also { settings ->
            UsercentricsBanner(activity, settings).showFirstLayer { response ->
                AuthFunction(1, this, callback).invoke(response)
            }
        }
    }

}
