/*
 * Runs one of five fixed calls on a stored target when the Runnable is executed, with kind
 * choosing the call.
 */
package app.dispatch2

import androidx.compose.material.ripple.RippleHostView
import com.applovin.impl.t1_2
import com.five_corp.ad.internal.movie.exoplayer.a_2
import com.ironsource.gl
import com.yandex.mobile.ads.impl.m10
import kotlin.jvm.internal.P_2

class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // If target's type does not match the cast for its kind, running throws
        // ClassCastException; any kind above 3 needs a P_2.
        when (kind) {
            0 -> (target as a_2).e()
            1 -> RippleHostView.a(target as RippleHostView)
            2 -> t1_2.z(target as t1_2)
            3 -> gl.n(target as gl)
            else -> m10.f(target as P_2)
        }
    }
}
