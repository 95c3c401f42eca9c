/*
 * Declares suspending calls that report a notification as opened or as received, for a given app,
 * subscription and device type.
 */
package notifications.backend

import com.onesignal.common.exceptions.BackendException
import org.json.JSONException
import com.onesignal.core.internal.device.IDeviceService

interface NotificationBackend {
    @Throws(BackendException::class)
    suspend fun updateNotificationAsOpened(
        appId: String,
        subscriptionId: String,
        notificationId: String,
        requestInfo: IDeviceService.DeviceType
    )

    /**
     * Unlike the opened call, this one may also throw JSONException alongside BackendException.
     */
    @Throws(BackendException::class, JSONException::class)
    suspend fun updateNotificationAsReceived(
        appId: String,
        subscriptionId: String,
        notificationId: String,
        requestInfo: IDeviceService.DeviceType
    )
}
