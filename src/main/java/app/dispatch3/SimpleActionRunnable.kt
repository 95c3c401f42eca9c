/*
 * Dispatches target to one call chosen by kind. Kind 4 settles a pending transition step, and any
 * kind above 5 passes target as an object array.
 */
package app.dispatch3

import com.applovin.impl.a1_2
import com.applovin.impl.sdk.f_2
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.yandex.div.core.view2.animations.DivTransitionHandler
import com.yandex.mobile.ads.impl.if1
import io.appmetrica.analytics.impl.m1_2

/**
 * Runs one of several deferred calls, selected by [kind], on [target].
 */
class SimpleActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.f1_2.b(target as String)
            1 -> a1_2.e(target as a1_2)
            2 -> f_2.a(target as f_2)
            3 -> `BannerAdImpl$adPlayCallback$1`.b(target as BannerAdImpl)
            4 -> {
                val divTransitionHandler = target as DivTransitionHandler
                // When d is true, a is called with the handler's own a field and true. d is
                // cleared on both paths, so a repeat run makes no call until d is set again.
                if (divTransitionHandler.d) {
                    divTransitionHandler.a(divTransitionHandler.a, true)
                }
                divTransitionHandler.d = false
            }
            5 -> if1.c(target as if1)
            else -> m1_2.a(target as Array<Any>)
        }
    }
}
