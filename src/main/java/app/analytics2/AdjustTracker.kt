/*
 * Starts the Adjust SDK in its constructor and publishes the Adjust device id (adid) as a
 * StateFlow. Listeners from the settings are moved into fan-out objects, so this tracker and the
 * caller's listeners both receive attribution callbacks. The adid flow is filled from the value
 * read at construction, from attribution changes and, when consent is already granted, from
 * polling. Without consent Adjust stays offline until the grant arrives. Registered lifecycle
 * callbacks pass activity resume and pause on to Adjust.
 */
package app.analytics2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analyticsconfig.AdjustSettings
import app.consent2.GdprConsent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx3.asObservable
import io.reactivex.rxjava3.core.Observable

internal class AdjustTracker(
    val application: Application,
    settings: AdjustSettings,
    gdpr: GdprConsent
) : OnAttributionChangedListener {

    private val _adidFlow: MutableStateFlow<String?> = MutableStateFlow(
        Adjust.getAdid()
    )
    val adidFlow: StateFlow<String?> = _adidFlow.asStateFlow()
    /**
     * registerSelf puts this tracker first in the list, so it sees each attribution before any
     * listener taken from settings.
     */
    private val attributionListeners = AttributionListenerFanOut()
        .registerSelf()
    private val deeplinkListeners = DeeplinkListenerFanOut()

    init {
        // The scope is never stored, so nothing in this class cancels the polling coroutine.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // The listeners are copied here, then the settings fields are cleared.
        settings.attributionListener?.let { attributionListeners.listeners.add(it) }
        settings.deeplinkListener?.let { deeplinkListeners.listeners.add(it) }
        settings.attributionListener = null
        settings.deeplinkListener = null

        // isDebug selects the sandbox environment and DEBUG logging; otherwise production and
        // ASSERT.
        val environment = when {
            settings.isDebug -> AdjustConfig.ENVIRONMENT_SANDBOX
            else -> AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        AdjustConfig(
            application,
            settings.appToken,
            environment
        ).run {
            setLogLevel(
                when {
                    settings.isDebug -> LogLevel.DEBUG
                    else -> LogLevel.ASSERT
                }
            )
            setSendInBackground(true)
            setExternalDeviceId(settings.clientId)
            setOnAttributionChangedListener(attributionListeners)
            setOnDeeplinkResponseListener(deeplinkListeners)
            Adjust.addSessionCallbackParameter("client_id", settings.clientId)
            Adjust.onCreate(this)
        }

        // Read again after Adjust.onCreate, when the id may have become available.
        Adjust.getAdid()?.let { _adidFlow.value = it }

        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())

        if (!gdpr.isGranted) {
            // Adjust stays offline until consent is granted for the first time
            Adjust.setOfflineMode(true)
            // take(1) means only the first grant turns offline mode off; nothing here turns it
            // back on.
            gdpr.grantedFlow
                .filter { it }
                .take(1)
                .subscribe { Adjust.setOfflineMode(false) }
        } else if (_adidFlow.value == null) {
            // Polling runs only when consent was granted up front; in the offline branch the adid
            // arrives only through attribution callbacks.
            scope.launch { ensureAdjustIdIsKnown() }
        }
    }

    /** Every known Adjust id, now and on each change (the campaigns client sends it with its token). */
    fun trackSubscriberSource(): Observable<String> = adidFlow.filterNotNull().asObservable()

    private fun AttributionListenerFanOut.registerSelf() = apply {
        listeners += this@AdjustTracker
    }

    // Polls for the adid with growing delays until it is known or the attempts run out
    private suspend fun ensureAdjustIdIsKnown() {
        // Attempts 1 to 5 wait 100 ms, 6 to 10 wait 200 ms and 11 to 100 wait 500 ms: 500 + 1000 +
        // 45000 = 46.5 s in all, after which the flow keeps its null value.
        for (i in 0 until 100) {
            Adjust.getAdid()?.run {
                _adidFlow.value = this
                return@ensureAdjustIdIsKnown
            }

            val delayTime = when {
                (i + 1) <= 5 -> 100L
                (i + 1) <= 10 -> 200L
                else -> 500L
            }
            delay(delayTime)
        }
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        // An attribution without an adid is ignored, so the flow keeps its last value.
        attribution?.adid?.let { _adidFlow.value = it }
    }

    /**
     * Only resume and pause are passed on to Adjust.
     */
    private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
