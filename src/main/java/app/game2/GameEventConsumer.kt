package app.game2

import Fe.g_2
import com.obnenor.numberama.game.vm.GameViewModel
import kotlin.jvm.internal.Lambda

/**
 * Consumer that hands the value to a GameViewModel handler for case 0
 * and otherwise invokes the wrapped function.
 */
class GameEventConsumer(
    target: Lambda<*>,
    val caseIndex: Int,
) : g_2 {
    /**
     * Case 0 passes the function, recast as InitCallbackHandler, to GameViewModel; any other index
     * calls it directly.
     */
    val target = target as (Any?) -> Any?
    override fun accept(value: Any?) {
        when (caseIndex) {
            0 -> GameViewModel.initCallbackAction(target as InitCallbackHandler, value)
            else -> target(value)
        }
    }

}
