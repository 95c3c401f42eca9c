/*
 * Shares both trackers, which are assigned once under initGuard; reading either one earlier
 * throws.
 */
package app.session

import java.util.concurrent.atomic.AtomicBoolean

object SdkState {
    lateinit var foregroundManager: ForegroundTracker

    // Set in SdkBootstrap.init(app)
    lateinit var sessionTracker: SessionTracker2

    val initGuard = AtomicBoolean(false)
}
