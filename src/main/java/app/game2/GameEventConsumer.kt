package app.game2

import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Lambda

/**
 * Consumer that invokes the wrapped function with each value.
 */
class GameEventConsumer(
    target: Lambda<*>,
    val caseIndex: Int,
) : Consumer<Any> {
    /**
     * Case 0 was a GameViewModel init-callback hook that R8 merged in here; the view model has no
     * such hook, so every index calls the function directly.
     */
    val target = target as (Any?) -> Any?
    override fun accept(value: Any) {
        target(value)
    }

}
