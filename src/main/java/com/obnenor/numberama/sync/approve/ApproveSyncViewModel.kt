/*
 * Turns the user's answer to a restore prompt into a sync decision. approve and deny run the same
 * steps with different values. Each builds a "Restore Boosters Popover" event whose Result param
 * is Restored or Cancelled, sends it to both appAnalytics outputs and the debug log, and pushes
 * ApprovalResult.Approved or Denied into syncManager.restoreState. Only then does it fire
 * exitEvent.
 */
package com.obnenor.numberama.sync.approve

import app.consent4.EventTracker
import app.consent4.EventFactory
import android.annotation.SuppressLint
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import javax.inject.Inject
import logging.Logger2
import app.sync.ApprovalResult
import app.sync.StateSyncManager

@SuppressLint("CheckResult")
class ApproveSyncViewModel @Inject constructor(
    private val syncManager: StateSyncManager,
    private val appAnalytics: EventTracker
) : BaseViewModel() {
    /**
     * Fires with no payload; approve and deny call it only after pushing their result.
     */
    val exitEvent = SingleLiveEvent<Unit>()

    fun approve() {
        EventFactory.trackEvent(
            "Restore Boosters Popover",
            Pair("Result", "Restored")
        ).let {
            appAnalytics.logFacebookEvent(it)
            appAnalytics.eventSink.track(it)
            Logger2.d("TrackEvent: ${it.name} with ${it.params?.toString()}")
        }
        Logger2.d("approveRestore")
        syncManager.restoreState.onNext(ApprovalResult.Approved)
        exitEvent.call()
    }

    fun deny() {
        EventFactory.trackEvent(
            "Restore Boosters Popover",
            Pair("Result", "Cancelled")
        ).let {
            appAnalytics.logFacebookEvent(it)
            appAnalytics.eventSink.track(it)
            Logger2.d("TrackEvent: ${it.name} with ${it.params?.toString()}")
        }
        Logger2.d("denyRestore")
        syncManager.restoreState.onNext(ApprovalResult.Denied)
        exitEvent.call()
    }
}
