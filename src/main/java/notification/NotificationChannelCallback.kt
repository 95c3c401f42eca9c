/*
 * Declares callbacks that create a notification channel from a generation job, returning a String,
 * and that process a JSON channel list.
 */
package notification

import com.onesignal.notifications.internal.common.NotificationGenerationJob
import org.json.JSONArray

interface NotificationChannelCallback {
    fun createNotificationChannel(notificationChannel: NotificationGenerationJob): String
    fun processChannelList(jsonArray: JSONArray?)
}
