/*
 * A single function object whose branch is picked by kind. Kind 0 turns the analytics
 * configuration of an SDK client's handlers on or off. Kind 1 wraps a throwable with a reflected
 * (message, cause) exception constructor. Any other kind adds a change entry's key to a set. Each
 * branch casts target and argument without checks, so they must match the kind, or a
 * ClassCastException is thrown.
 */
package app.bootstrap

import android.util.Log
import changeset.ChangeEntry
import com.talvotix.sdk.model.AnalyticsConfiguration
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import sdk.SdkClient
import sdklogging.SdkLogger

class AnalyticsConfigLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val enabled = argument as Boolean
                val client = target as SdkClient
                // Enabling gives every handler the same newly built configuration and then calls
                // update. Disabling sets each configuration to null and then updates.
                if (enabled) {
                    val configuration = AnalyticsConfiguration(1, null)
                    val message = "Setup analytics config: $configuration"
                    if (SdkLogger.enabled) {
                        Log.d("[Talvotix]", message)
                    }
                    for (handler in client.analyticsTracker.handlers.values) {
                        handler.configuration = configuration
                        handler.update()
                    }
                } else {
                    if (SdkLogger.enabled) {
                        Log.d("[Talvotix]", "Reset analytics config")
                    }
                    for (handler in client.analyticsTracker.handlers.values) {
                        handler.configuration = null
                        handler.update()
                    }
                }
                return Unit
            }
            1 -> {
                val e = argument as Throwable
                // null, если конструктор исключения не удалось вызвать
                return runCatching {
                    (target as Constructor<*>).newInstance(e.message, e) as Throwable
                }.getOrNull()
            }
            else -> {
                (argument as MutableSet<Any?>).add((target as ChangeEntry).key)
                return Unit
            }
        }
    }
}
