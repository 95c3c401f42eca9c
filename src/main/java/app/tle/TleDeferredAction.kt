/*
 * Wraps four unrelated deferred actions in one zero-argument function and picks one by caseIndex.
 * The payload is cast to the type that case needs, so a payload of any other type throws
 * ClassCastException when invoked.
 */
package app.tle

import android.app.PendingIntent
import app.consent4.CampaignsTracker
import app.notifications.AppStartupCoordinator
import app.util.ui.TimeUtils
import com.obnenor.numberama.notifications.NotificationRequest
import kotlin.jvm.internal.Lambda

class TleDeferredAction(val payload: Any, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            // Start time in epoch milliseconds, parsed with the config's own dateFormat; a missing
            // or unparseable start gives 0L.
            0 -> {
                val config = payload as TleAchievementConfig
                return config.start?.let {
                    TimeUtils.parseDateOrNull(config.dateFormat, it)
                }?.time ?: 0L
            }
            // Iterates the payload array; the elements stay untyped.
            1 -> return (payload as Array<*>).iterator()
            // Turns analytics collection on and returns Unit.
            2 -> {
                val config = payload as CampaignsTracker
                config.analytics.setAnalyticsCollectionEnabled(true)
                return Unit
            }
            else -> {
                val config = payload as AppStartupCoordinator
                return config.run {
                    notificationScheduler.run {
                        // Cancels the alarm behind one local notification request; each listed
                        // request is cancelled in turn.
                        val set = { pending: PendingIntent ->
                            alarmManager.cancel(pending)
                        }
                        set(createPendingIntent(NotificationRequest.MONDAY_LOCAL))
                        set(createPendingIntent(NotificationRequest.HINT_BONUS_LOCAL))
                        set(createPendingIntent(NotificationRequest.WEDNESDAY_LOCAL))
                        set(createPendingIntent(NotificationRequest.INVITE_FRIENDS_LOCAL))
                        set(createPendingIntent(NotificationRequest.USE_BONUSES_LOCAL))
                        set(createPendingIntent(NotificationRequest.BOMB_BONUS_LOCAL))
                        set(createPendingIntent(NotificationRequest.TLE_NEW_TASK_LOCAL))
                        set(createPendingIntent(NotificationRequest.TLE_UNCOMPLETED_TASKS_LOCAL))
                        set(createPendingIntent(NotificationRequest.TLE_EXTENDED_LOCAL))
                        set(createPendingIntent(NotificationRequest.WORDLE_MORNING_LOCAL))
                        set(createPendingIntent(NotificationRequest.WORDLE_EVENING_LOCAL))
                        set(createPendingIntent(NotificationRequest.DAILY_FREE_BONUS))
                        set(createPendingIntent(NotificationRequest.NOT_STARTED_GAME))
                    }
                    // After the alarms, removes notifications already shown; the result of the run
                    // block is what invoke returns.
                    stateProvider.notificationManager.cancelAll()
                }
            }
        }
    }
}

/** The alarm PendingIntent of one local notification, as the scheduler builds it. */
internal fun app.notifications.NotificationScheduler.createPendingIntent(request: NotificationRequest): PendingIntent =
    app.notifications.NotificationScheduler.createPendingIntent(this, request)
