/*
 * Wraps one captured target behind six interfaces. Each override casts that single target to the
 * type its interface needs and forwards it, so an instance works only through the interfaces that
 * match what it was built with.
 */
package app.functions

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.obnenor.numberama.menu.MenuViewModel
import com.yandex.mobile.ads.impl.do1
import com.yandex.mobile.ads.impl.ei0
import com.yandex.mobile.ads.impl.fo1
import com.yandex.mobile.ads.impl.rn1
import com.yandex.mobile.ads.impl.z90
import android.graphics.Bitmap
import io.bidmachine.NetworkAdUnit
import io.bidmachine.utils.lazy.LazyValue

/**
 * Adapts a captured target to several callback interfaces.
 */
internal class FunctionAdapter(
    private val target: Any,
) : ListenerSet.Event<Player.Listener>,
    fo1.b_2,
    ei0.b_2,
    LazyValue<Any?>,
    Ae.B_2<Any?>,
    Fe.c<Any?, Any?, Any?> {
    override fun a(bitmap: Bitmap?) {
        z90.d(target as z90, bitmap)
    }

    override fun apply(first: Any?, second: Any?): Any? =
        MenuViewModel.applyCombiner(target as (Any?, Any?) -> Any?, first, second)

    override fun get(): Any? =
        io.bidmachine.ads.networks.gam.g_2.c(target as NetworkAdUnit)

    override fun invoke(listener: Player.Listener) =
        SimpleBasePlayer.Y(target as SimpleBasePlayer.State, listener)

    /**
     * Bridges the callback-based token fetch into a Single. The emitter is wrapped in
     * SafeSingleObserver and ResultHandler kind 0, which turns a Result into onSuccess with the
     * token or into an error; signals that arrive after disposal are dropped.
     */
    override fun subscribe(emitter: Ae.z_2<Any?>) {
        (target as Settings2).talvotix.authManager.fetchToken(
            ResultHandler(SafeSingleObserver<Any>(emitter as Pe.a_2.a_3<Any>), 0)
        )
    }

    override fun a(value: rn1?): Boolean =
        do1.b(target, value)
}
