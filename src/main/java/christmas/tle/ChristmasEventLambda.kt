/*
 * Turns a target object into a one-argument function whose behaviour is picked by the type code.
 * Kind 0 records a Christmas task start once per task number. Kind 3 wraps the network state in an
 * Observable. Kind 4 opens the rate-and-review dialog. Any other kind calls the target as a
 * no-argument function. The target is cast to what the chosen kind needs, so a target that does
 * not match its type fails with a ClassCastException.
 */
package christmas.tle

import android.view.View
import app.consent4.EventFactory
import app.consent4.toEventsToTrack
import app.retry.ConnectivityManager2
import app.util.ui.ContextExtensionsKt2
import com.obnenor.numberama.activity.campaigns.CampaignRewardNavigator
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment

class ChristmasEventLambda(
    val target: Any,
    val type: Int,
) : (Any?) -> Any? {
    override fun invoke(param: Any?) = when (type) {
        TYPE_TRACK -> {
            val state = param as TleStatus
            val self = target as ChristmasTleController

            val isActive = state.isActive
            if (isActive) {
                val taskInfo = state.info
                val taskNumber = taskInfo?.nextTaskNumber
                // Only an active event with a task to reach is tracked; nextTaskNumber is 0
                // whenever hasUnlockedTask is false.
                if (taskInfo?.hasUnlockedTask == true && taskNumber != null) {
                    val repo = self.tleInfoRepository
                    // lastStartedTaskNumber remembers the last tracked task, so repeated statuses
                    // for the same task send nothing. For example, stored 3 and next task 4 writes
                    // 4 and sends one event with Task "4", and a later status with task 4 is
                    // skipped.
                    val lastTracked = repo.preferences.intPreference(0, "lastStartedTaskNumber").get()

                    if (taskNumber != lastTracked) {
                        repo.preferences.intPreference(0, "lastStartedTaskNumber").set(taskNumber)

                        val analytics = self.analytics
                        val event = EventFactory.trackEvent(
                            "Christmas Task Started",
                            "Task" to taskNumber.toString(),
                        )
                        // Campaigns analytics, Facebook, Firebase and the log all get it.
                        analytics.trackEvents(event.toEventsToTrack())
                    }
                }
            }
            Unit
        }

        // Kinds 1 and 2 set a div-kit grid's column count and a separator's visibility; that
        // layout SDK is not in this build and nothing here makes those kinds.
        // Connectivity is checked once, when invoke runs.
        TYPE_NET -> io.reactivex.rxjava3.core.Observable.just(ContextExtensionsKt2.isNetworkConnected((target as ConnectivityManager2).context))
        TYPE_UNIT -> {
            val navigator = target as CampaignRewardNavigator
            val activity = navigator.activity
            val dialog = navigator.rateAndReviewDialog
            // A new dialog is made only when none is held or the held one is not added, and only
            // when an activity exists. It is stored on the navigator before show, so later calls
            // check it.
            if (dialog == null || !dialog.isAdded) {
                if (activity != null) {
                    val newDialog = RateAndReviewDialogFragment()

                    navigator.rateAndReviewDialog = newDialog
                    newDialog.show(activity.supportFragmentManager, "rate_and_review")
                }
            }
            Unit
        }

        else -> (target as () -> Unit).invoke()
    }

    companion object {
        private const val TYPE_COLUMNS = 1
        private const val TYPE_DIVIDER = 2
        private const val TYPE_NET = 3

        private const val TYPE_TRACK = 0
        private const val TYPE_UNIT = 4
    }
}
