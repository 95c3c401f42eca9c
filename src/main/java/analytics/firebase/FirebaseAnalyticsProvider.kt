package analytics.firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holds a single FirebaseAnalytics instance, created lazily after the host reports it is
 * initialized.
 */
object FirebaseAnalyticsProvider {
    private val lock = Any()

    /**
     * Volatile, so the unlocked first check sees the reference only once it has been fully
     * assigned.
     */
    @Volatile
    private var analyticsInstance: FirebaseAnalytics? = null

    val analytics: FirebaseAnalytics
        get() {
            // Double-checked locking: the instance is created once on first access.
            if (analyticsInstance == null) {
                synchronized(lock) {
                    if (analyticsInstance == null) {
                        FirebaseApp.getInstance().apply {
                            analyticsInstance = FirebaseAnalytics.getInstance(applicationContext)
                        }
                    }
                }
            }
            // Non-null here: the branch above assigns the instance unless getInstance throws (no
            // default app).
            return analyticsInstance!!
        }
}
