package app.session

import com.talvotix.sdk.core.GeneralStorage
import io.reactivex.rxjava3.kotlin.Observables
import subjects.ContextSubject

// Counts app sessions in storage while the foreground flag is set
class SessionTracker(val storage: GeneralStorage) {

    var foreground = false

    val foregroundEvents = ContextSubject<Boolean>()

    val counterEvents = ContextSubject<Int>()

    init {
        // combineLatest waits until both sources have emitted, then fires on every session start
        // with the latest foreground value.
        Observables.combineLatest(SdkBootstrap.unitEvents, foregroundEvents)
            .subscribe(SessionIncrementer(this, 0))
    }

    /**
     * Follows the app's foreground state, so that session starts are counted while it is in front.
     * Only the first state is passed to foregroundEvents: it opens the combineLatest above, which
     * then fires once per session start, not again on each foreground change.
     */
    fun start() {
        SdkBootstrap.booleanEvents.subscribe { isForeground -> foreground = isForeground }
        SdkBootstrap.booleanEvents.take(1).subscribe { foregroundEvents.onNext(it) }
    }
}
