package app.game2

import com.obnenor.numberama.game.vm.GameViewModel
import kotlin.jvm.internal.Lambda

/**
 * Consumer that forwards each value to the wrapped callback, selected by [kind].
 */
class ConsumerWrapper(
    callback: Lambda<*>,
    val kind: Int,
) : Fe.g_2<Any?> {

    val callback: Function1<Any?, Unit> = callback as Function1<Any?, Unit>

    override fun accept(value: Any?) {
        // Kind 0 casts callback to TimerTickCallback and passes it to the tick handler. Any other
        // kind invokes callback directly.
        when (kind) {
            0 -> GameViewModel.onTimeLimitTimerTick(
                callback as TimerTickCallback,
                value,
            )

            else -> callback.invoke(value)
        }
    }
}
