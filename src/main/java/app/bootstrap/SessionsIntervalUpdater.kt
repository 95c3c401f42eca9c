/*
 * Copies the sessions interval from the client's limits into the clock, multiplied by 1000, so 2
 * becomes 2000 ms.
 */
package app.bootstrap

import com.talvotix.sdk.model.Limits
import kotlin.jvm.internal.Lambda
import client.TalvotixClient
import app.lifecycle.Clock

class SessionsIntervalUpdater(
    @JvmField val client: TalvotixClient,
    @JvmField val sessionHolder: Clock,
) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // Throws if the client is not ready yet. Missing limits fall back to a default Limits, and
        // a null interval leaves the clock unchanged.
        val limits = if (!client.isReady.get()) {
            throw IllegalStateException("Can't access limits before client was not initialized.")
        } else {
            client.getLimitsStore().limits ?: Limits()
        }
        val sessionsInterval = limits.sessionsInterval
        if (sessionsInterval != null) {
            val intervalInMillis = (sessionsInterval.toDouble() * 1000).toLong()
            sessionHolder.sessionsIntervalMs = intervalInMillis
        }
    }
}
