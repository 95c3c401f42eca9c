package app.game2

import Fe.o_2
import com.obnenor.numberama.game.vm.GameViewModel
import kotlin.jvm.internal.Lambda

/**
 * Mapper that hands the value to a GameViewModel handler for case 0
 * and otherwise applies the wrapped predicate.
 */
class GameMapper(
    target: Lambda<*>,
    val caseIndex: Int,
) : o_2 {
    val target = target as (Any?) -> Any?
    override fun apply(value: Any?): Any? {
        // Outside case 0 the wrapped function must return a Boolean, or the cast throws
        // ClassCastException.
        return when (caseIndex) {
            0 -> GameViewModel.mapAutoSaveResult(target as AutoSaveResultHandler, value)
            else -> (target(value) as Boolean)
        }
    }

}
