/*
 * On a click, tracks a PUSH deep link if the dispatcher is ready, else queues PUSH among its
 * pending actions.
 */
package app.consent.ui

import X8.g_2
import X8.h_2
import app.bonus.ConsentAction

class PushClickHandler(val dispatcher: ConsentActionDispatcher) : h_2 {
    override fun onClick(event: g_2) {
        if (dispatcher.ready) {
            dispatcher.appAnalytics.trackDeepLink(ConsentAction.PUSH)
        } else {
            dispatcher.pendingActions.add(ConsentAction.PUSH)
        }
    }
}
