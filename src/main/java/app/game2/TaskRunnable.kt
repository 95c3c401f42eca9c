/*
 * Packs a deferred call into a Runnable. kind picks one of ten static handlers, and target and
 * argument are cast to the types that handler takes, so one class serves a game view model, an
 * analytics event and several ad and media callbacks. Only kind 1 runs logic defined here: it logs
 * a named event with a Bundle, guarded by CrashShield so that a failure is recorded instead of
 * thrown.
 */
package app.game2

import android.os.Bundle
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import com.obnenor.numberama.game.vm.GameViewModel
import com.obnenor.numberama.league.LeagueStatus
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.gms.ads.AdValue
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.yandex.mobile.ads.impl.p7_2
import com.yandex.mobile.ads.impl.vm
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import net.pubnative.lite.sdk.mraid.MRAIDView
import ads5.AdsEventsTracker
import app.context.AppContext
import app.crash.CrashShield

/**
 * Runs one of several deferred calls, selected by [kind], on [target] with [argument].
 */
class TaskRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Runnable {

    /**
     * Nothing checks the casts at construction, so a kind paired with the wrong target or argument
     * types throws ClassCastException only when run executes. Any kind outside 0 to 8, for example
     * 9 or -1, falls through to the MRAIDView branch.
     */
    override fun run() {
        when (kind) {
            // Kind 0 passes the league status to a static handler on GameViewModel, with the view
            // model as its first argument.
            0 -> GameViewModel.onNewLeagueAchieved2(
                target as GameViewModel,
                argument as LeagueStatus,
            )

            // Kind 1 reads target as the event name and argument as its parameter bundle.
            1 -> reportEventImpl(
                reportEvent = target as String,
                bundle = argument as Bundle,
            )

            // Kinds 2 to 8 hand target and argument unchanged to a static helper of the named
            // class and add no logic of their own.
            2 -> AudioRendererEventListener.EventDispatcher.j(
                target as AudioRendererEventListener.EventDispatcher,
                argument as Exception,
            )

            3 -> com.applovin.impl.sdk.nativeAd.b_2.e(
                target as com.applovin.impl.sdk.nativeAd.b_2,
                argument as AppLovinNativeAdImpl,
            )

            4 -> CommonInitAwaitingGetHeaderBiddingToken.a(
                target as CommonInitAwaitingGetHeaderBiddingToken,
                argument as String,
            )

            5 -> vm.e(
                target as vm,
                argument as p7_2,
            )

            6 -> io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d.c.a(
                target as io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d.c,
                argument as AdValue,
            )

            7 -> VideoRendererEventListener.EventDispatcher.d(
                target as VideoRendererEventListener.EventDispatcher,
                argument as DecoderCounters,
            )

            8 -> FullScreenAd.b(
                target as FullScreenAd,
                argument as io.bidmachine.rendering.model.Error,
            )

            else -> MRAIDView.c(
                target as MRAIDView,
                argument as String,
            )
        }
    }

    companion object {
        /**
         * This method never returns a value or throws on its own, so the kind 1 branch completes
         * even when logging fails.
         */
        private fun reportEventImpl(
            reportEvent: String,
            bundle: Bundle,
        ) {
            // When CrashShield reports AdsEventsTracker as shielded, the event is dropped
            // silently.
            if (!CrashShield.isShielded(AdsEventsTracker::class.java)) {
                try {
                    // Creates an instance from the application context with a null second
                    // argument, then calls d with the name and bundle.
                    com.facebook.appevents.m_2(
                        AppContext.getContext(),
                        null,
                    )
                        .d(
                            reportEvent,
                            bundle,
                        )
                } catch (e: Throwable) {
                    // Any Throwable from the logging call is handed to CrashShield under
                    // AdsEventsTracker and not rethrown here.
                    CrashShield.shieldCrash(
                        AdsEventsTracker::class.java,
                        e,
                    )
                }
            }
        }
    }
}
