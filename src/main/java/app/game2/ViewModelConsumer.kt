package app.game2

import Fe.g_2
import com.obnenor.numberama.game.vm.GameViewModel
import kotlin.jvm.internal.Lambda

/**
 * Consumer that hands the value to a GameViewModel handler for case 0
 * and otherwise invokes the wrapped function.
 */
class ViewModelConsumer(
    target: Lambda<*>,
    val caseIndex: Int,
) : g_2 {
    /**
     * The argument is cast once to a plain function; case 0 recasts it to the handler type before
     * delegating.
     */
    val target = target as (Any?) -> Any?
    override fun accept(value: Any?) {
        when (caseIndex) {
            0 -> GameViewModel.startMiniTutorialTimer2(target as MiniTutorialTimerHandler, value)
            else -> target(value)
        }
    }

}
