/*
 * Turns an alarm broadcast into background work. The receiver reads an integer event type from the
 * intent extras and maps it to a NotificationRequest constant. It then enqueues the matching
 * notification service as a JobIntentService job. Each service is paired with its own fixed job
 * id, 1001 through 1013, and passed through the private start extension, which builds an explicit
 * intent for the service class and hands it to enqueueWork. Unknown or absent event types are
 * dropped without starting anything.
 */
package com.obnenor.numberama.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.AppJobIntentService
import androidx.core.app.JobIntentService
import com.obnenor.numberama.notifications.bomb_bonus.BombBonusNotificationService
import com.obnenor.numberama.notifications.free_daily_bonus.FreeDailyBonusNotificationService
import com.obnenor.numberama.notifications.game.ReturnToGameNotificationService
import com.obnenor.numberama.notifications.hint_bonus.HintBonusNotificationService
import com.obnenor.numberama.notifications.invite_friends.InviteFriendsNotificationService
import com.obnenor.numberama.notifications.monday.MondayNotificationService
import com.obnenor.numberama.notifications.tle.TleExtendedNotificationService
import com.obnenor.numberama.notifications.tle.TleNewTaskNotificationService
import com.obnenor.numberama.notifications.tle.TleUncompletedTasksNotificationService
import com.obnenor.numberama.notifications.use_bonuses.UseBonusNotificationService
import com.obnenor.numberama.notifications.wednesday.WednesdayNotificationService
import com.obnenor.numberama.notifications.wordle.WordleEveningNotificationService
import com.obnenor.numberama.notifications.wordle.WordleMorningNotificationService

class NotificationEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        // An intent without extras is ignored, and no service is started.
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing type is treated as
            // event type 0.
            val eventType = bundle.getInt("EXTRA_EVENT_TYPE")
            // find returns the first constant whose eventType matches, or null when none does;
            // null falls through to the else branch below.
            val requestCode = NotificationRequest.values().find { it.eventType == eventType }
            // Keep each job id fixed for its service class, since JobIntentService expects every
            // enqueue for one class to use one id; for example, BOMB_BONUS_LOCAL is always
            // enqueued with 1006.
            when (requestCode) {
                NotificationRequest.MONDAY_LOCAL -> MondayNotificationService::class.java.start(
                    context,
                    1001
                )
                NotificationRequest.HINT_BONUS_LOCAL -> HintBonusNotificationService::class.java.start(
                    context,
                    1002
                )
                NotificationRequest.WEDNESDAY_LOCAL -> WednesdayNotificationService::class.java.start(
                    context,
                    1003
                )
                NotificationRequest.INVITE_FRIENDS_LOCAL -> InviteFriendsNotificationService::class.java.start(
                    context,
                    1004
                )
                NotificationRequest.USE_BONUSES_LOCAL -> UseBonusNotificationService::class.java.start(
                    context,
                    1005
                )
                NotificationRequest.BOMB_BONUS_LOCAL -> BombBonusNotificationService::class.java.start(
                    context,
                    1006
                )
                NotificationRequest.TLE_NEW_TASK_LOCAL -> TleNewTaskNotificationService::class.java.start(
                    context,
                    1007
                )
                NotificationRequest.TLE_UNCOMPLETED_TASKS_LOCAL -> TleUncompletedTasksNotificationService::class.java.start(
                    context,
                    1008
                )
                NotificationRequest.TLE_EXTENDED_LOCAL -> TleExtendedNotificationService::class.java.start(
                    context,
                    1009
                )
                NotificationRequest.WORDLE_MORNING_LOCAL -> WordleMorningNotificationService::class.java.start(
                    context,
                    1010
                )
                NotificationRequest.WORDLE_EVENING_LOCAL -> WordleEveningNotificationService::class.java.start(
                    context,
                    1011
                )
                NotificationRequest.DAILY_FREE_BONUS -> FreeDailyBonusNotificationService::class.java.start(
                    context,
                    1012
                )
                NotificationRequest.NOT_STARTED_GAME -> ReturnToGameNotificationService::class.java.start(
                    context,
                    1013
                )
                else -> Unit
            }
        }
    }

    /**
     * Limited to AppJobIntentService subclasses. The intent names only the target component and
     * carries no extras, so the service receives no data from the broadcast.
     */
    private fun Class<out AppJobIntentService>.start(
        context: Context,
        jobId: Int
    ) {
        val intent = Intent(context, this)
        // enqueueWork queues the intent for the service's onHandleWork, keyed by jobId.
        JobIntentService.enqueueWork(context, this, jobId, intent)
    }
}
