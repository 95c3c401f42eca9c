/*
 * Hands out one random UUID string, created on first request and then reused while this object
 * lives, and holds the initialized flag that DelegatingCallback reads and sets so later triggers
 * skip queueing its task; when CrashShield has shielded this class, or a call fails,
 * getAnonymousId returns null.
 */
package app.ads5

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import app.crash.CrashShield
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnonymousIdStore {
    private val enabled = AtomicBoolean(true)
    private val started = AtomicBoolean(false)
    private val trigger = SensorTrigger()
    private var indexer: Indexer? = null

    private var sensorManager: SensorManager? = null

    @Volatile
    var initialized = false
    private var anonymousId: String? = null

    @JvmStatic
    fun getAnonymousId(): String? {
        if (CrashShield.isShielded(AnonymousIdStore::class.java)) {
            return null
        } else {
            try {
                // The lock makes concurrent first callers share one id instead of each creating
                // its own.
                synchronized(this) {
                    if (anonymousId == null) {
                        anonymousId = UUID.randomUUID().toString()
                    }
                    return anonymousId
                }
            } catch (th: Throwable) {
                CrashShield.shieldCrash(AnonymousIdStore::class.java, th)
                return null
            }
        }
    }
}
