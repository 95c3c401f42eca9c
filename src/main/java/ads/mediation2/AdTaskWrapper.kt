/*
 * Wraps one stored target and a dispatcher code so a single object can serve as several callback
 * types. Each override casts target to the type it needs, so a wrapper works only for the
 * callbacks that match the target it was built with.
 */
package ads.mediation2

import Df.b_2
import N4.g_2
import android.util.Log
import com.yandex.mobile.ads.impl.hy
import com.yandex.mobile.ads.impl.sq0
import com.yandex.mobile.ads.impl.zc_2
import io.bidmachine.BidMachine
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.util.Executable
import io.bidmachine.utils.lazy.LazyValue
import p7.w_2
import p7.x_2
import tutorial.TutorialHolder

/**
 * Shared callback whose behaviour in [get] and [invoke] depends on [dispatcher].
 */
class AdTaskWrapper(
    val target: Any?,
    val dispatcher: Int,
) : Executable, sq0.a_2, TutorialHolder.Listener, LazyValue, g_2 {

    /**
     * Stores list as target with dispatcher 0 and ignores source, so get takes the GAMLoader
     * branch.
     */
    constructor(source: AdState.Source, list: List<*>?) : this(list, 0)

    override fun apply(event: w_2): ByteArray {
        val key = target as p7.k_2
        x_2.a.javaClass
        val log = x_2.b.a(event)

        val message = "Session Event: $log"
        Log.d("EventGDTLogger", message)

        // The formatted event string from x_2.b is logged and also returned, encoded with the
        // charset b_2.b.
        val byteArray = log.toByteArray(b_2.b)
        return byteArray
    }

    override fun execute(result: String) {
        // target must be a MraidAdView.e, or the cast throws ClassCastException.
        MraidAdView.e.a(target as MraidAdView.e, result)
    }

    override fun get(): Any? {
        return when (dispatcher) {
            // Dispatcher 2 needs a String target. Every other value, including 0, expects an
            // InternalGAMAd.
            2 -> BidMachine.e(target as String)
            else -> GAMLoader.c(target as InternalGAMAd)
        }
    }

    override fun invoke(tutorial: Any?) {
        // Only dispatcher 0 skips hy.h0. Any other value forwards target and the argument, cast to
        // zc_2.a_2 and zc_2.
        when (dispatcher) {
            0 -> (tutorial as AdState).javaClass
            else -> hy.h0(target as zc_2.a_2, tutorial as zc_2)
        }
    }

}
