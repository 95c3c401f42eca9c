package app.consent4

import app.crash.CrashShield
import app.analytics.AnalyticsManager

object AnalyticsStateSetter : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Skipped while the manager is flagged as crashing; failures are reported, not thrown.
        if (!CrashShield.isObjectCrashing(AnalyticsManager::class.java)) {
            try {
                val setting = AnalyticsManager.consentSetting
                // The setting is stamped before the branch, so both paths see the new value and
                // time.
                setting.value = granted
                setting.lastTimestamp = System.currentTimeMillis()
                // writeSetting runs only once initialized; otherwise initialize() is called
                // instead.
                if (AnalyticsManager.isInitialized.get()) {
                    AnalyticsManager.writeSetting(setting)
                } else {
                    AnalyticsManager.initialize()
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(AnalyticsManager::class.java, e)
            }
        }
    }
}
