package app.session

import android.annotation.SuppressLint
import android.app.Application
import subjects.ContextSubject
import java.util.concurrent.atomic.AtomicBoolean

// Single bootstrap initializer for trackers; runs only once
object SdkBootstrap {

    val initialized = AtomicBoolean(false)

    // Session start events
    val unitEvents = ContextSubject<Unit>()

    // Foreground state passthrough
    val booleanEvents = ContextSubject<Boolean>()

    /** The foreground state as it changes (the same stream as [booleanEvents]). */
    val lifecycleEvents: io.reactivex.rxjava3.core.Observable<Boolean> get() = booleanEvents

    @SuppressLint("CheckResult")
    fun init(app: Application) {
        // getAndSet makes repeated or concurrent calls return at once, so the subscriptions below
        // are added only once.
        if (initialized.getAndSet(true)) return

        // Create tracker instances once
        if (!SdkState.initGuard.getAndSet(true)) {
            SdkState.foregroundManager = ForegroundTracker(app)
            SdkState.sessionTracker = SessionTracker2(app)
        }

        // Wire tracker events into the SdkBootstrap buses
        SdkState.foregroundManager.foregroundSubject.subscribe(BooleanForwarder.instance)
        // SessionTracker reads these session starts through unitEvents.
        SdkState.sessionTracker.sessionStarts.subscribe(UnitForwarder.instance)
    }
}
