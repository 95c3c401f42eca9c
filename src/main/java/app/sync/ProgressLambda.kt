/*
 * One-argument callback with three kinds, each with its own owner type. Kind 0 builds the download
 * of progress from syncRepository.settings: the result is mapped by ExtractProgressMap, logged,
 * and retried with delay. Kind 1 signals completionSubject on a ProgressManager. Any other kind
 * records the notification permission answer and then continues the launch.
 */
package app.sync

import app.consent4.createBoth
import app.consent4.createEvent
import app.functions.ExtractProgressMap
import app.functions.FetchProgressAction
import app.permissions.PermissionStatus
import app.progressmanager.ProgressManager
import com.obnenor.numberama.activity.LaunchRouter
import kotlin.jvm.internal.Lambda

internal class ProgressLambda(
    private val owner: Any,
    private val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val user = value as Boolean

                val repository = (owner as StateSyncManager).syncRepository
                val settings = repository.settings
                // The chain is returned as the lambda's result for the caller to subscribe to.
                settings
                    .of(FetchProgressAction(null, settings))
                    .map(ExtractProgressMap)
                    .doOnSuccess(ProgressDownloadLogger)
                    .retryWithDelay()
            }

            1 -> {
                val user = value as Boolean

                (owner as ProgressManager).completionSubject.onNext(Unit)
            }

            else -> {
                val granted = value as Boolean

                val it = owner as LaunchRouter
                // The event is tracked before startAfterConsentCheck, so the answer is recorded
                // whichever route the launch then takes; true maps to Allowed and false to
                // NotAllowed.
                it.sessionStore.trackEvents(
                    createEvent(
                        eventName = "Notification Permission Access",
                        Pair("Result", if (granted) PermissionStatus.Allowed else PermissionStatus.NotAllowed),
                    ).createBoth(),
                )
                it.startAfterConsentCheck()
                Unit
            }
        }
    }
}
