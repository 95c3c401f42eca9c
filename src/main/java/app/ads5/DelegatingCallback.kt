/*
 * Adapts one stored pair of values, target and payload, to four callback interfaces. Each override
 * casts the pair to the types its interface needs and hands them on, so an instance built for one
 * interface throws ClassCastException if called through another. onTriggered needs both the app
 * settings and the feature setting to agree before it sets AnonymousIdStore.initialized and queues
 * a DeferredTask on the SDK executor. Every failure there is passed to CrashShield instead of
 * thrown.
 */
package app.ads5

import app.crash.CrashShield
import app.sdk.FeatureSettings
import app.sdk.SdkRuntime
import app.tasks.DeferredTask
import com.five_corp.ad.AdLoader
import com.five_corp.ad.internal.context.r_2
import com.five_corp.ad.internal.o_2
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.Executable

class DelegatingCallback(
    private val target: Any?,
    private val payload: Any?,
) : SensorTrigger.Listener, ListenerSet.Event<AnalyticsListener>, Executable<FullScreenAdListener>, r_2 {
    override fun a(result: o_2) {
        (target as AdLoader).b(payload as AdLoader.CollectSignalCallback, result)
    }

    // Starts the session check once, when both the app settings and the feature setting allow it
    override fun onTriggered() {
        // payload is the app id later given to DeferredTask; a null target makes codelessEnabled
        // false, so nothing is queued.
        val appId = payload as String
        if (CrashShield.isShielded(AnonymousIdStore::class.java)) {
            return
        }
        try {
            val appSettings = target as com.facebook.internal.o_2?
            val codelessEnabled = appSettings != null && appSettings.h
            var setupEnabled = false
            // A failure while loading feature settings is recorded and leaves setupEnabled false,
            // so no task is queued.
            if (!CrashShield.isShielded(FeatureSettings::class.java)) {
                try {
                    FeatureSettings.ensureLoaded()
                    setupEnabled = FeatureSettings.codelessSetting.isEnabled()
                } catch (th: Throwable) {
                    CrashShield.shieldCrash(FeatureSettings::class.java, th)
                }
            }
            if (codelessEnabled && setupEnabled) {
                val store = AnonymousIdStore
                if (CrashShield.isShielded(store)) {
                    return
                }
                try {
                    // The flag is set before the task is queued, so later triggers return early
                    // here.
                    if (AnonymousIdStore.initialized) {
                        return
                    }
                    AnonymousIdStore.initialized = true
                    SdkRuntime.getExecutor().execute(DeferredTask(appId, 2))
                } catch (th: Throwable) {
                    CrashShield.shieldCrash(store, th)
                }
            }
        } catch (th: Throwable) {
            CrashShield.shieldCrash(AnonymousIdStore::class.java, th)
        }
    }

    /**
     * As a ListenerSet event, each listener is passed with the same event time and decoder
     * counters.
     */
    override fun invoke(listener: AnalyticsListener) {
        DefaultAnalyticsCollector.n0(
            target as AnalyticsListener.EventTime,
            payload as DecoderCounters,
            listener,
        )
    }

    /**
     * The ad in target and the privacy sheet params in payload go with each listener.
     */
    override fun execute(listener: FullScreenAdListener) {
        FullScreenAd.m(target as FullScreenAd, payload as PrivacySheetParams, listener)
    }
}
