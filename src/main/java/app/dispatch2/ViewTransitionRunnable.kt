/*
 * Runs one of six calls on a stored target when the Runnable is executed. Kind 4 animates two
 * views of a banner into sight, and every other kind casts target and forwards it to one method.
 */
package app.dispatch2

import android.view.View
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.applovin.impl.c5_2
import com.five_corp.ad.internal.movie.exoplayer.a_2
import com.inmobi.media.u2_2
import com.usercentrics.sdk.ui.banner.e
import io.bidmachine.media3.ui.LegacyPlayerControlView
import io.bidmachine.rendering.ad.view.AdView

class ViewTransitionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as a_2).d()
            1 -> u2_2.a(target as List<*>)
            2 -> AdView.q(target as AdView)
            3 -> c5_2.e(target as c5_2)
            4 -> {
                val view = target as e
                // Slide the banner in from the bottom, then fade in the second view
                val slide = Slide(80)
                // Each transition is limited to its own added target, so the slide moves only d
                // and the fade affects only b().
                slide.setDuration(300L)
                slide.addTarget(view.d)
                // This must come before the visibility change: it records the current state, and
                // the change made after it is what gets animated.
                TransitionManager.beginDelayedTransition(view.d, slide)
                view.d.visibility = View.VISIBLE
                val fade = Fade(1)
                fade.setDuration(300L)
                // b() is called again at each step, so it must keep returning the same view for
                // the target, the scene root and the visibility change to line up.
                fade.addTarget(view.b())
                TransitionManager.beginDelayedTransition(view.b(), fade)
                view.b().visibility = View.VISIBLE
            }
            else -> LegacyPlayerControlView.a(target as LegacyPlayerControlView)
        }
    }
}
