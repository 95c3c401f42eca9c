/*
 * Placeholder location manager: isShared starts false and requestPermission returns false without
 * asking the user, so callers behave as if location is unavailable.
 */
package location

import com.onesignal.location.ILocationManager

internal class LocationModuleStub : ILocationManager {
    override var isShared: Boolean = false

    override suspend fun requestPermission(): Boolean = false

    companion object {
        init {
            Exception("Must include gradle module com.onesignal:Location in order to use this functionality!")
        }
    }

}
