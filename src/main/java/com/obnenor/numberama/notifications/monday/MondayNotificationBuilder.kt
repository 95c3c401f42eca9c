/*
 * Turns a title and message into the NotificationData for the Monday reminder. Only the two
 * strings vary. Style, category, target, small icon and color are fixed. The icon color and
 * channel id are read, on each call, through the context inherited from NotificationBase.
 */
package com.obnenor.numberama.notifications.monday

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obnenor.numberama.R
import notifier.NotificationBase
import notifier.NotificationCategory
import notifier.NotificationColor
import notifier.NotificationData
import notifier.NotificationStyle
import notifier.NotificationTarget
import app.util.ui.getColorCompat

@StabilityInferred(parameters = 1)
class MondayNotificationBuilder(context: Context) : NotificationBase(context) {

    fun createNotification(
        title: String,
        message: String,
    ): NotificationData {
        return NotificationData(
            title = title,
            text = message,
            style = NotificationStyle.Standard,
            category = NotificationCategory.LEADERBOARD_POSITION_LOCAL,
            notificationTarget = NotificationTarget.STATS,
            smallIcon = R.drawable.ic_notification_small,
            iconColor = context.getColorCompat(app.ui_public.R.color.number_10),
            channelId = context.getString(app.ui_public.R.string.channel_id_announcements),
            color = NotificationColor.BLUE,
        )
    }
}
