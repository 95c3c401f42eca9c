/*
 * Runs one of six actions chosen by kind, casting target and argument to the types that action
 * expects. A wrong pairing of kind and objects throws ClassCastException only when run() executes,
 * not at construction. Kind 0 chooses the disappearance animation for an overlay's power-up and
 * plays it on that overlay's present view. Kinds 1 to 4 and the fallback pass the pair straight to
 * a static method on the matching class.
 */
package app.overlay

import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import app.powerups.PointsTier
import app.powerups.PowerUp
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.e7_2
import com.unity3d.ironsourceads.banner.BannerAdView
import i4.h_2
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) :
    Runnable {
    override fun run() {

        // The when is used as an expression, so each branch must end in Unit to match run's return
        // type.
        return when (kind) {
            0 -> {
                val view = target as PresentsOverlayView
                val info = argument as PresentsOverlayView.OverlayInfo
                val c = info.powerUp
                // This when has no else, so the compiler requires every PowerUp case to be
                // covered; for example, Points2 with POINTS_2000 picks
                // points2000DisappearanceComposition.
                val composition = when (c) {
                    is PowerUp.Bomb -> {
                        view.bombDisappearanceComposition
                    }
                    is PowerUp.Undo -> {
                        view.undoDisappearanceComposition
                    }
                    is PowerUp.Hint -> {
                        view.hintDisappearanceComposition
                    }
                    is PowerUp.Points2 -> when (c.pack) {
                        PointsTier.POINTS_1000 -> view.points1000DisappearanceComposition
                        PointsTier.POINTS_2000 -> view.points2000DisappearanceComposition
                    }
                }
                val presentView = info.presentView
                // The composition is set before playAnimation so that the chosen animation plays
                // instead of whatever the view held before.
                presentView.setComposition(composition)
                presentView.playAnimation()
            }
            1 -> {
                AudioRendererEventListener.EventDispatcher.f(
                    target as AudioRendererEventListener.EventDispatcher,
                    argument as AudioSink.AudioTrackConfig,
                )
            }
            2 -> {
                e7_2.c(target as e7_2, argument as BannerAdView)
            }
            3 -> {
                val queriedEvent = target as String
                val buttonText = argument as String
                // An empty float array is passed as the third argument.
                h_2.a_2.c(queriedEvent, buttonText, FloatArray(0))
            }
            4 -> {
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d.b_2.a(
                    target as io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d.b_2,
                    argument as RewardedAd,
                )
            }
            else -> {
                // Any kind outside 0 to 4, including a negative one, ends up here.
                VideoRendererEventListener.EventDispatcher.j(
                    target as VideoRendererEventListener.EventDispatcher,
                    argument as VideoSize,
                )
            }
        }
    }
}
