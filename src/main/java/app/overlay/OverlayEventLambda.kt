/*
 * Invokes one of four callbacks chosen by kind, each acting on owner, and always returns Unit.
 * They store the bomb disappearance composition, dispatch a mediation result as a deferred action,
 * record the first-open event, or tear down background music after an error.
 */
package app.overlay

import app.consent3.DeferredAction
import app.consent3.MediationRepository
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.consent4.EventsToTrack
import app.sound.BackgroundMusic
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import timber.log.Timber
import com.airbnb.lottie.LottieComposition

class OverlayEventLambda(val owner: Any?, val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                value as LottieComposition
                (owner as PresentsOverlayView).bombDisappearanceComposition = value
                Unit
            }
            1 -> {
                val payload = value as MediationResultPayload
                (owner as MediationRepository).component.dispatcher().dispatch(DeferredAction(payload, 0))
                Unit
            }
            2 -> {
                value as Unit
                val tracker = owner as EventTracker
                // The stored session count is read as a Number and converted to Int; a value of 0
                // means no session has started yet.
                val firstAppOpenCount = (tracker.preferences.storage.getInt(0, "start_session_count").get() as Number).toInt()
                if (firstAppOpenCount == 0) {
                    val eventPayload = EventFactory.create("First Open")
                    // The same payload fills both slots of EventsToTrack.
                    tracker.trackFirstLaunchEvent(EventsToTrack(eventPayload, eventPayload))
                }
                Unit
            }
            else -> {
                // The Throwable is only type-checked here; passing anything else throws
                // ClassCastException.
                value as Throwable
                Timber.d("STOP")
                val bgMusic = owner as BackgroundMusic
                bgMusic.player?.release()
                // Clearing player and isPlaying leaves BackgroundMusic with no player that later
                // code could reuse after release.
                bgMusic.player = null
                bgMusic.isPlaying = false
                Unit
            }
        }
    }
}
