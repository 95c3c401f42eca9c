/*
 * Wraps one captured target behind seven callback interfaces. Each override casts the target to
 * the type it needs and forwards it to a static helper or a call. Only get() looks at adapterId
 * and every other method ignores it, so the caller must build each instance with the target type
 * that matches the interface it will be used through.
 */
package app.functions

import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.my.target.j0_2
import io.bidmachine.BidMachine
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.util.Executable
import io.bidmachine.utils.lazy.LazyValue

/**
 * Adapts a captured target to several callback interfaces; [adapterId] picks the variant of [get].
 */
internal class CallbackAdapter(
    private val target: Any,
    private val adapterId: Int,
) : j0_2.e.a_2,
    io.reactivex.rxjava3.functions.Function<Any?, Any?>,
    com.yandex.div.internal.widget.tabs.c.g_2,
    ListenerSet.Event<Player.Listener>,
    LazyValue<Any?>,
    Executable<Any?>,
    Continuation<Any?, Any?> {
    override fun a() {
        (target as j0_2).g()
    }

    override fun apply(value: Any?): Any? =
        (target as (Any?) -> Ae.C_2<*>)(value)

    override fun c(): List<*> =
        target as List<*>

    override fun execute(value: Any?) =
        MraidAdView.e(target as MraidAdView, value as String?)

    /**
     * With id 4 the target must be a String for BidMachine.f; any other id treats it as a
     * NetworkAdUnit for GAMLoader.a. A mismatched target fails with ClassCastException.
     */
    override fun get(): Any? =
        when (adapterId) {
            4 -> BidMachine.f(target as String)
            else -> GAMLoader.a(target as NetworkAdUnit)
        }

    override fun invoke(listener: Player.Listener) =
        SimpleBasePlayer.v(target as SimpleBasePlayer.State, listener)

    /**
     * Task continuation: the target must be a TaskCompletionSource, which is handed to Utils.c
     * together with the finished task.
     */
    override fun then(task: Task<Any?>): Any? =
        Utils.c(target as TaskCompletionSource<Any?>, task)
}
