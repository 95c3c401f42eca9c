/*
 * Counts requests in progress and publishes whether any are: true when the count goes from 0 to 1,
 * false when it falls back to 0. Calls from other threads are posted to the main thread first.
 */
package app.support

import androidx.annotation.MainThread
import app.support.MainThreadRunner.runOnMainThread
import subjects.StateSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActiveRequestCounter @Inject constructor() {
    var count = 0

    val activeState: StateSubject<Boolean> = StateSubject.createDefault(count > 0)

    @MainThread
    fun acquire() = runOnMainThread {
        if (++count == 1) {
            activeState.onNext(true)
        }
    }

    @MainThread
    fun release() = runOnMainThread {
        // Extra releases are clamped at 0 and emit false again.
        count--
        if (count < 0) {
            count = 0
        }
        if (count == 0) {
            activeState.onNext(false)
        }
    }
}
