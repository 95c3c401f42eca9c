/*
 * Defers one call on a target picked by op: op 1 invokes a plain Action callback, and the other
 * ops cast the target and pass it to a static method; any op other than 0 to 3 is treated as a
 * FullScreenAd.
 */
package app.dispatch3

import app.functions.Action
import com.inmobi.media.Ic_2
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd

/** Runs one deferred call on [target], selected by [op]. */
class TaskRunnable(
    val target: Any,
    val op: Int,
) : Runnable {
    override fun run() {
        when (op) {
            0 -> Ic_2.a(target as Ic_2)
            1 -> { val cb = target as Action; cb.invoke() }
            2 -> io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.b_2.b(
                target as io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2.b_2
            )
            3 -> DownloadHelper.e(target as DownloadHelper)
            else -> FullScreenAd.k(target as FullScreenAd)
        }
    }
}
