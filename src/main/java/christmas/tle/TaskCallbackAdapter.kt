/*
 * Captures one `value` and implements several callback, function and supplier interfaces, each
 * override casting `value` to the type it needs and forwarding it to a helper. `id` chooses the
 * branch in two places. In `get`, id 5 uses the rendering-orientation helper and any other id a
 * second supplier helper. In `invoke`, id 2 pushes media metadata to the listener and any other id
 * hands the captured event to the listener. The three-argument `a` casts its function's result to
 * TleStatus, and `apply` only casts its input and never reads `value`.
 */
package christmas.tle

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.my.target.e1
import com.my.target.z4
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue

// Shared callback holder: `id` selects which target the captured `value` is forwarded to.
internal class TaskCallbackAdapter(
    @JvmField val value: Any?,
    @JvmField val id: Int
) : Fe.h_2<Any?, Any?, Any?, Any?>, com.yandex.div.internal.widget.tabs.c.g_2, W5.p_2.a_2<Any?>,
    Continuation<Any?, Any?>, LazyValue<Any?>, io.bidmachine.media3.exoplayer.u_2.a_2, e1.a_2, E6.g_2<Any?, Any?> {

    /**
     * Ignores the listener argument and stores the event with id 3, so `invoke` takes its non-2
     * branch and delivers that event to the listener.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(listener: c5.b_2.a_2, event: f5.e) : this(event, 3)

    @Suppress("UNCHECKED_CAST")
    override fun a(first: Any?, second: Any?, third: Any?): Any? {
        return (value as (Any?, Any?, Any?) -> Any?).invoke(first, second, third) as TleStatus
    }

    override fun apply(input: Any?): Any? {
        return input as p5.j_2
    }

    override fun b() {
        (value as z4).g()
    }

    override fun c(): List<*> {
        return value as List<*>
    }

    override fun create(source: io.bidmachine.media3.exoplayer.v_2, offset: Long): io.bidmachine.media3.exoplayer.u_2 {
        return ExoPlayerImplInternal.b(value as ExoPlayerImplInternal, source, offset)
    }

    override fun get(): Any? {
        return when (id) {
            5 -> io.bidmachine.ads.networks.adaptiverendering.e.b(value as Rendering.Orientation)
            else -> io.bidmachine.displays.c.a_2.b(value as io.bidmachine.displays.c.a_2)
        }
    }

    override fun invoke(listener: Any?) {
        when (id) {
            2 -> {
                (listener as com.google.android.exoplayer2.w_2.c)
                    .onMediaMetadataChanged((value as com.google.android.exoplayer2.k_2.b_2).`this$0`.O)
                return
            }
            else -> {
                (listener as c5.b_2).a(value as f5.e)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return Utils.d(value as TaskCompletionSource<Any?>, task)
    }
}
