/*
 * Posts the app's local reminder notifications. Each reminder method picks a request kind, its
 * title and text and an optional deep-link authority, then hands them to the one string-based show
 * that builds the notification. That method returns early when the user has turned notifications
 * off and creates the announcements channel on Android O and later. It wraps an intent for
 * MainActivity in a PendingIntent. The request's eventType is both the PendingIntent request code
 * and the notification id, so each kind owns one slot.
 */
package app.notifications

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.consent2.GdprConsent
import com.obnenor.numberama.R
import com.obnenor.numberama.notifications.NotificationRequest

/**
 * Posts the local reminders. Each one opens MainActivity; a target screen travels as a deep link
 * of the app's own scheme, which MainActivity reads in getDeeplinkScreen. Without one the start
 * resumes the saved game or the menu.
 */
class LocalNotifier(private val application: Application, private val gdprConsent: GdprConsent) {
    val context: Context get() = application
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(application)

    fun showMondayReminder(userStats: Any) =
        show(NotificationRequest.MONDAY_LOCAL, R.string.notification_monday_title, R.string.notification_monday_text, LINK_STATS)

    fun showHintBonus() =
        show(NotificationRequest.HINT_BONUS_LOCAL, R.string.notification_hint_bonus_title, R.string.notification_hint_bonus_text, LINK_SHOP)

    /**
     * The title is formatted with the given name. This reminder shares WEDNESDAY_LOCAL with the
     * comeback reminder, so whichever of the two is shown later replaces the other.
     */
    fun showFbNameReminder(name: String) = show(
        NotificationRequest.WEDNESDAY_LOCAL,
        context.getString(R.string.notification_fb_name_title, name),
        context.getString(R.string.notification_comeback_text),
        null
    )

    fun showComebackReminder() =
        show(NotificationRequest.WEDNESDAY_LOCAL, R.string.notification_comeback_title, R.string.notification_comeback_text, null)

    fun showInviteFriends() =
        show(NotificationRequest.INVITE_FRIENDS_LOCAL, R.string.notification_invite_friends_title, R.string.notification_invite_friends_text, null)

    fun showUseBonuses() =
        show(NotificationRequest.USE_BONUSES_LOCAL, R.string.notification_use_bonuses_title, R.string.notification_use_bonuses_text, null)

    fun showBombBonus() =
        show(NotificationRequest.BOMB_BONUS_LOCAL, R.string.notification_bomb_bonus_title, R.string.notification_bomb_bonus_text, null)

    fun showTleNewTask() =
        show(NotificationRequest.TLE_NEW_TASK_LOCAL, R.string.notification_tle_new_task_title, R.string.notification_tle_new_task_text, null)

    fun showTleUncompletedTasks() =
        show(NotificationRequest.TLE_UNCOMPLETED_TASKS_LOCAL, R.string.notification_tle_uncompleted_title, R.string.notification_tle_uncompleted_text, null)

    fun showTleExtended() =
        show(NotificationRequest.TLE_EXTENDED_LOCAL, R.string.notification_tle_extended_title, R.string.notification_tle_extended_text, null)

    fun showWordleMorning() =
        show(NotificationRequest.WORDLE_MORNING_LOCAL, R.string.notification_wordle_morning_title, R.string.notification_wordle_morning_text, LINK_WORDLE)

    fun showWordleEvening() =
        show(NotificationRequest.WORDLE_EVENING_LOCAL, R.string.notification_wordle_evening_title, R.string.notification_wordle_evening_text, LINK_WORDLE)

    fun showDailyFreeBonus() =
        show(NotificationRequest.DAILY_FREE_BONUS, R.string.notification_daily_free_bonus_title, R.string.notification_daily_free_bonus_text, LINK_SHOP)

    fun showNotStartedGame() =
        show(NotificationRequest.NOT_STARTED_GAME, R.string.notification_not_started_game_title, R.string.notification_not_started_game_text, null)

    /**
     * Resolves both string resources in the application context, then passes the text on to the
     * string overload.
     */
    private fun show(request: NotificationRequest, title: Int, text: Int, link: String?) =
        show(request, context.getString(title), context.getString(text), link)

    /**
     * One notification per request: a later one of the same kind replaces the one still shown.
     */
    @SuppressLint("MissingPermission")
    fun show(request: NotificationRequest, title: String, text: String, link: String?) {
        // When notifications are off for the app, nothing is built or posted and the call just
        // returns.
        if (!notificationManager.areNotificationsEnabled()) return
        val channelId = context.getString(R.string.channel_id_announcements)
        // Channels exist only from Android O. Creating one with an id that already exists keeps a
        // single channel, so this can run on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // NEW_TASK is needed because the application context is not an activity. CLEAR_TOP drops
        // any activities above an existing MainActivity.
        val intent = Intent().setClassName(context, MAIN_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (link != null) {
            // For example, LINK_SHOP gives a Uri with the app's deep-link scheme and open_shop as
            // its authority, which MainActivity maps to a screen.
            intent.data = Uri.Builder().scheme(context.getString(R.string.app_deep_link_scheme)).authority(link).build()
        }
        // With eventType as the request code there is one PendingIntent per kind.
        // FLAG_UPDATE_CURRENT puts the latest intent's data into it, and apps targeting Android 12
        // or later must state FLAG_IMMUTABLE or FLAG_MUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context, request.eventType, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // BigTextStyle lets long text expand when the notification is opened out, and
        // setAutoCancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setColor(ContextCompat.getColor(context, R.color.number_10))
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(request.eventType, notification)
    }

    companion object {
        /**
         * The activity is named by a string rather than a class reference, so renaming or moving
         * MainActivity would not be caught at compile time.
         */
        const val MAIN_ACTIVITY = "com.obnenor.numberama.activity.MainActivity"
        // Deep link authorities MainActivity.getDeeplinkScreen knows.
        const val LINK_STATS = "open_leaderboard"
        const val LINK_WORDLE = "open_wordle"
        const val LINK_SHOP = "open_shop"
    }
}
