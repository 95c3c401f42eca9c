package consent2

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.functions.ConsentEventDispatcher
import com.obnenor.numberama.game.ui.views.gamefield.bomb.BombDeferredAction
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent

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
    val showEvents: bf.a_2<Unit> = bf.a_2()
    val consentSubject: bf.a_2<List<UsercentricsServiceConsent>> =
            bf.a_2()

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
                config.controllerId?.let { f = it }
                loggerLevel = if (config.debug) Ca.c.DEBUG else Ca.c.NONE
            }

        val applicationContext = application.applicationContext
        //Initialize right away, or hand the request over to be run later
        if (!app.consent3.M_2.c) {
            app.consent3.M_2.b(options, applicationContext)
        } else {
            app.consent3.M_2.d = BombDeferredAction(1, options, applicationContext)
        }
    }

    fun showBanner(activity: AppCompatActivity, callback: (ConsentFormResult) -> Unit) {
        // Without a status from ConsentStatusHandler no banner is built and callback is never
        // invoked.
        if (status == null) {
            lg.a_2.a.a("Can't show banner before fetching status.")
            return
        }

        bannerConfig.value.also { settings ->
            ga.z_2(activity, settings).also { banner ->
                banner.c_4 = ConsentEventDispatcher(1, this, callback)
                val sdk = ga.x_2.a()
                sdk.h(
                    settings.b,
                    null,
                    app.consent3.B_2(banner, sdk)
                )
            }
        }
    }

}
