package app.presents

import com.obnenor.numberama.notifications.NotificationRequest
import kotlin.jvm.internal.Lambda
import app.notifications.AppStartupCoordinator as NotificationHolder
import christmas.tle.TleStatus as TaskNotificationState
import com.airbnb.lottie.LottieComposition
import android.app.PendingIntent
import app.notifications.AppStartupCoordinator
import app.notifications.Interceptor
import app.notifications.NotificationScheduler
import christmas.tle.TleStatus

/**
 * The return type is Any because type 1 answers a Boolean; the other types fall through to Unit.
 */
class TaskNotificationCallback(private val target: Any, private val type: Int) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).points1kBounce = value as LottieComposition
            }
            1 -> {
                // Only the pair's second element is looked up in the target list; the first is
                // ignored.
                return (target as List<*>).contains((value as Pair<*, *>).second)
            }
            else -> {
                (value as TaskNotificationState).apply {
                    // Nothing is scheduled when the state is disabled or has no time.
                    if (enabled && time != null) {
                        (target as NotificationHolder).run {
                            scheduler.run {
                                // Each request cancels its own tag before scheduling, so repeated
                                // calls do not duplicate notifications. Two different tags share
                                // the 9:30 time.
                                timeProvider.nextTimeAt(9, 30).apply {
                                    cancelTag(this, "TLE_NEW_TASK_LOCAL")
                                    schedule(this, buildRequest(NotificationRequest.TLE_NEW_TASK_LOCAL))
                                }
                                timeProvider.nextTimeAt(18, 0).apply {
                                    cancelTag(this, "TLE_UNCOMPLETED_TASKS_LOCAL")
                                    schedule(this, buildRequest(NotificationRequest.TLE_UNCOMPLETED_TASKS_LOCAL))
                                }
                                timeProvider.nextTimeAt(9, 30).apply {
                                    cancelTag(this, "TLE_EXTENDED_LOCAL")
                                    schedule(this, buildRequest(NotificationRequest.TLE_EXTENDED_LOCAL))
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}

/*
 * The names the notification callbacks (DailyBonusCallback, TaskNotificationCallback) read the
 * startup coordinator, its scheduler and the states they schedule from by.
 */

val AppStartupCoordinator.scheduler: NotificationScheduler get() = notificationScheduler

val NotificationScheduler.timeProvider: Interceptor get() = notificationsDateCalculator

/** The next time the clock shows [hour]:[minute], today or later. */
fun Interceptor.nextTimeAt(hour: Int, minute: Int): Long = nextTimeMillis(hour, minute)

/**
 * Cancels the alarm of the notification named [tag] (a NotificationRequest name) and logs the new
 * time, so the schedule that follows replaces it rather than adding a second one.
 */
fun NotificationScheduler.cancelTag(timeMillis: Long, tag: String) {
    alarmManager.cancel(NotificationScheduler.createPendingIntent(this, NotificationRequest.valueOf(tag)))
    logSchedule(timeMillis, tag)
}

fun NotificationScheduler.schedule(timeMillis: Long, intent: PendingIntent) = scheduleAlarm(timeMillis, intent)

fun NotificationScheduler.buildRequest(request: NotificationRequest): PendingIntent =
    NotificationScheduler.createPendingIntent(this, request)

/** The task event runs (its task notifications are due). */
val TleStatus.enabled: Boolean get() = isActive

/** When the event's next task unlocks; null while no event is known. */
val TleStatus.time: Long? get() = info?.nextTaskTime
