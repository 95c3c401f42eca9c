/*
 * Countdown timer that forces its handler to flush each time the interval elapses, then restarts
 * itself, so flushes repeat until the timer is cancelled.
 */
package app.analytics

import android.os.CountDownTimer
import com.talvotix.sdk.analytics.events.EventModel

internal class SyncTimer(syncInterval: Long,
                         private val modelHandler: ModelEventHandler<EventModel>) : CountDownTimer(syncInterval, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        modelHandler.tryFlush(true)
        modelHandler.syncTimer?.let { timer ->
            timer.cancel()
            timer.start()
        }
    }

}
