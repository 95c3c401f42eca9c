package app.consent4

import android.app.Application
import app.crash.CrashShield
import app.link.Bootstrapper
import app.analytics.AnalyticsManager
import app.sdk.AppContext

/**
 * Enables the startup setting, then starts the bootstrapper on every call.
 */
object InitAnalytics : () -> Unit {
    override fun invoke() {
        // Skipped while the manager is flagged as crashing; failures are reported, not thrown.
        if (!CrashShield.isObjectCrashing(AnalyticsManager::class.java)) {
            try {
                val setting = AnalyticsManager.startupSetting
                setting.value = true
                setting.lastTimestamp = System.currentTimeMillis()
                if (AnalyticsManager.isInitialized.get()) {
                    AnalyticsManager.writeSetting(setting)
                } else {
                    AnalyticsManager.initialize()
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(AnalyticsManager::class.java, e)
            }
        }
        // Outside the try, so a context that is not an Application throws here, and Bootstrapper
        // starts even when the block above was skipped or failed.
        val application = AppContext.application() as Application
        Bootstrapper.start(AppContext.context(), application)
    }
}
