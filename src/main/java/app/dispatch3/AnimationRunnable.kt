/*
 * Holds a target and op code so one callback, animation or video step can be posted and run later;
 * run casts the target for the chosen op. The secondary constructor discards its progress values
 * and always selects op 1.
 */
package app.dispatch3

import com.facebook.GraphRequest
import com.google.android.material.search.u_2
import com.google.android.material.search.w_2
import com.inmobi.media.I6_2
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper

/** Runs one deferred call on [target], selected by [op]. */
class AnimationRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    // The progress values are not kept.
    constructor(callback: GraphRequest.b_2, current: Long, total: Long) : this(callback, 1)

    override fun run() {
        when (op) {
            0 -> I6_2.a(target as I6_2)
            // Reached through the secondary constructor; the callback must also be a
            // GraphRequest.e, or the second cast throws ClassCastException.
            1 -> ((target as GraphRequest.b_2) as GraphRequest.e).b()
            2 -> {
                val chipCanvas = target as w_2
                // Start one view height below the resting position.
                chipCanvas.c.translationY = chipCanvas.c.height.toFloat()
                val hideAnimatorSet = chipCanvas.h(true)
                // The listener is attached before start, so it is in place for the whole
                // animation.
                hideAnimatorSet.addListener(u_2(chipCanvas))
                hideAnimatorSet.start()
            }
            3 -> {
                val wrapper = target as VideoViewWrapper
                if (wrapper.g) {
                    wrapper.b()
                }
            }
            else -> FullScreenAd.n(target as FullScreenAd)
        }
    }
}
