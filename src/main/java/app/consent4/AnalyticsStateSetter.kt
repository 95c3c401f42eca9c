/*
 * Sets the Facebook advertiser ID collection setting to the given consent flag and stamps it with
 * the current time. If UserSettingsManager is already initialized, the setting is written to its
 * cache. Otherwise only initializeIfNotInitialized is called.
 */
package app.consent4

import app.crash.CrashShield
import com.facebook.UserSettingsManager

object AnalyticsStateSetter : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Skipped while the manager is flagged as crashing; failures are reported, not thrown.
        if (!CrashShield.isObjectCrashing(UserSettingsManager::class.java)) {
            try {
                val setting = UserSettingsManager.advertiserIDCollectionEnabled
                setting.value = granted
                setting.lastTS = System.currentTimeMillis()
                if (UserSettingsManager.isInitialized.get()) {
                    UserSettingsManager.writeSettingToCache(setting)
                } else {
                    UserSettingsManager.initializeIfNotInitialized()
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(UserSettingsManager::class.java, e)
            }
        }
    }
}
