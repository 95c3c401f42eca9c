package app.presents

import com.obnenor.numberama.notifications.NotificationRequest
import kotlin.jvm.internal.Lambda
import notifications.NotificationHolder
import tasks.TaskNotificationState
import com.airbnb.lottie.LottieComposition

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
