/*
 * Turns on automatic app-event logging in the Facebook SDK and starts its activity lifecycle
 * tracking. The autoLogAppEventsEnabled setting is set to true and timestamped. It is then cached
 * if UserSettingsManager is initialized; otherwise initialization is triggered. Lifecycle tracking
 * starts whether that step ran, was skipped or failed.
 */
package app.consent4

import android.app.Application
import app.crash.CrashShield
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.UserSettingsManager
import com.facebook.FacebookSdk

object InitAnalytics : () -> Unit {
    override fun invoke() {
        // Skipped while the manager is flagged as crashing; failures are reported, not thrown.
        if (!CrashShield.isObjectCrashing(UserSettingsManager::class.java)) {
            try {
                val setting = UserSettingsManager.autoLogAppEventsEnabled
                setting.value = true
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
        // This sits outside the try block. If the SDK context is not an Application, the
        // ClassCastException reaches the caller.
        val application = FacebookSdk.getApplicationContext() as Application
        ActivityLifecycleTracker.startTracking(application, FacebookSdk.getApplicationId())
    }
}
