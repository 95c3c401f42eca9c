/*
 * Wraps one captured `value` and implements many unrelated callback, supplier and continuation
 * interfaces. Each override casts `value` to the type that interface needs and forwards it, with
 * the callback's arguments, to a single static helper or method. Only the listener `invoke` reads
 * `id`: 2 sends the player state and listener to a static helper of the player class, and any
 * other id passes `value` to the listener's video-size callback. An adapter built with a `value`
 * of the wrong type for the interface in use fails with ClassCastException when that callback
 * fires, not at construction.
 */
package christmas.tle

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.yandex.mobile.ads.impl.c80
import com.yandex.mobile.ads.impl.m11
import com.yandex.mobile.ads.impl.uo1
import com.yandex.mobile.ads.impl.w70
import com.yandex.mobile.ads.impl.xf2
import io.bidmachine.BidMachine
import io.bidmachine.PrivacySheetData
import io.bidmachine.util.Executable
import io.bidmachine.utils.lazy.LazyValue

// Shared callback holder: `id` selects which target the captured `value` is forwarded to.
internal class CallbackAdapter(
    @JvmField val value: Any?,
    @JvmField val id: Int
) : Fe.c<Any?, Any?, Any?>, com.yandex.div.internal.widget.tabs.c.g_2, ListenerSet.Event<Any?>, W5.p_2.a_2<Any?>,
    Continuation<Any?, Any?>, w70, uo1.a_2, LazyValue<Any?>, Executable<Any?>, com.five_corp.ad.internal.ad_report.b_2 {

    override fun a() {
        (value as com.five_corp.ad.internal.ad.k_2).a()
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?): Any? {
        // Calls the captured two-argument function and casts its result to TleStatus, so any other
        // result type throws ClassCastException here.
        return (value as (Any?, Any?) -> Any?).invoke(first, second) as TleStatus
    }

    override fun c(): List<*> {
        return value as List<*>
    }

    override fun execute(data: Any?) {
        io.bidmachine.displays.f_2.a(value as io.bidmachine.displays.f_2, data as PrivacySheetData)
    }

    override fun get(): Any? {
        return BidMachine.a(value as String)
    }

    override fun invoke(listener: Any?) {
        when (id) {
            2 -> {
                SimpleBasePlayer.R(value as SimpleBasePlayer.State, listener as Player.Listener)
                return
            }
            else -> {
                (listener as com.google.android.exoplayer2.w_2.c).onVideoSizeChanged(value as X5.r_2)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return Utils.a(value as TaskCompletionSource<Any?>, task)
    }

    override fun a(n: Int) {
        c80.b(value as c80, n)
    }

    override fun a(xf: xf2) {
        m11.b(value as m11.a_2, xf)
    }
}
