package app.campaign2

import io.reactivex.rxjava3.functions.Consumer
import com.obnenor.numberama.menu.MenuViewModel

/**
 * Consumer that invokes the wrapped function, except for case 1 where the
 * value is handed to a MenuViewModel handler.
 */
class MenuActionConsumer(
    val target: Function1<Any?, Any?>,
    val caseIndex: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Only index 1 routes through MenuViewModel, which needs target to be a
        // ForegroundEventHandler.
        when (caseIndex) {
            0 -> target(value)
            1 -> MenuViewModel.invokeForegroundHandler(target as ForegroundEventHandler, value)
            else -> target(value)
        }
    }

}
