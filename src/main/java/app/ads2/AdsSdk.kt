/*
 * Process-wide holder for ads configuration, the application, a lazily created consent object and
 * an optional tracker.
 */
package app.ads2

import app.adsconfig.AdsConfig
import app.consent2.GdprConsent
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AdsSdk {
    lateinit var adsConfig: AdsConfig
    lateinit var app: Application

    /**
     * Reads app on first access, so app must be assigned before then.
     */
    val lazyContextProvider = lazy { GdprConsent(app) }

    var sharedInstance: AdEventTracker? = null

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
}
