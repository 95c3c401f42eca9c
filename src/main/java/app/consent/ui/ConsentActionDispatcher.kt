/*
 * Holds, as one injected instance, the collaborators consent actions use, plus a readiness flag
 * and a queue that callers such as the push click handler fill while it is false.
 */
package app.consent.ui

import app.bonus.ConsentAction
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import app.consent4.EventTracker
import app.lifecycle.Clock
import app.store.AppInfoRepository
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentActionDispatcher @Inject constructor(
    gdpr: GdprConsent,
    val appInfoRepository: AppInfoRepository,
    val appAnalytics: EventTracker,
    val sessionTracker: Clock,
    val applyConsentHelper: ConsentChecker,
) {
    /**
     * While false, incoming actions are queued in [pendingActions].
     */
    var ready = false
    /**
     * LinkedList keeps arrival order but is not synchronized, so concurrent adds need outside
     * coordination.
     */
    val pendingActions = LinkedList<ConsentAction>()
}
