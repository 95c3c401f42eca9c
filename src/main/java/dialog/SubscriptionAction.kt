/*
 * Runs one of two actions chosen by its id. With any non-zero id the target is the startup
 * coordinator: its notification scheduler is refreshed, and its one-shot subscriptions to task and
 * daily bonus state are replaced, so a repeated call leaves one live subscription of each kind.
 */
package dialog

import app.game2.GameEventConsumer
import app.notifications.AppStartupCoordinator
import app.notifications.observe
import app.notifications.stateUpdates
import app.presents.DailyBonusCallback
import app.presents.TaskNotificationCallback
import app.sync.ActionAdapter
import schedulers.SchedulerFactory

class SubscriptionAction(
    @JvmField val start: Any,
    @JvmField val id: Int
) : Function0<Unit> {
    override fun invoke() {
        // id 0 wraps a plain callback; any other id restarts the coordinator's subscriptions
        when (id) {
            0 -> (start as Function0<*>).invoke()
            else -> {
                val parent = start as AppStartupCoordinator
                parent.notificationScheduler.refresh()

                // The old subscription is disposed before reassigning, so two observers never run
                // at once; take(1) ends the new one after the first emitted value.
                parent.foregroundSubscription?.dispose()
                parent.foregroundSubscription = parent.tleManager.observe()
                    .take(1L)
                    .subscribe(
                        ActionAdapter(
                            TaskNotificationCallback(
                                parent,
                                2
                            ), 1
                        )
                    )

                // For purchasers the bonus subscription is neither created nor disposed, so any
                // earlier one is left as it was.
                if (!parent.billingManager.isPurchased()) {
                    parent.billingSubscription?.dispose()
                    // Updates are delivered on the factory's scheduler, and only the first one
                    // reaches the callback.
                    parent.billingSubscription = parent.freeDailyBonusManager.stateUpdates
                        .observeOn(SchedulerFactory.scheduler())
                        .take(1L)
                        .subscribe(
                            GameEventConsumer(
                                DailyBonusCallback(parent, 2),
                                1
                            )
                        )
                }
            }
        }
    }
}
