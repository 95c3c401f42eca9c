/*
 * Holds one process-wide flag, false until some code sets it.
 */
package app.remoteconfig

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object TelemetryState {
    @JvmField
    var enabled = false
}
