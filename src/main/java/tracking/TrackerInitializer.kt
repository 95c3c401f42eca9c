/*
 * Creates the ForegroundManager and Clock for the process, and later calls return at once. Reading
 * either field before initialize throws UninitializedPropertyAccessException.
 */
package tracking

import android.app.Application
import app.lifecycle.Clock
import app.lifecycle.ForegroundManager
import java.util.concurrent.atomic.AtomicBoolean

object TrackerInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    lateinit var tracker: ForegroundManager
    lateinit var deviceTracker: Clock

    @JvmStatic
    fun initialize(app: Application) {
        // getAndSet lets just the first caller go on to build the trackers.
        if (initialized.getAndSet(true)) return

        tracker = ForegroundManager(app)
        deviceTracker = Clock(app)
    }
}
