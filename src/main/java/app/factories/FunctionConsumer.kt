/*
 * Adapts a Kotlin function to an RxJava Consumer: kind 1 routes the value through
 * GameViewModel.foregroundStateAction, and any other kind calls the function directly.
 */
package app.factories

import com.obnenor.numberama.game.vm.ForegroundStateAction
import com.obnenor.numberama.game.vm.GameViewModel
import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer(private val function: Function1<Any?, Unit>, private val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        if (kind == 1) {
            GameViewModel.foregroundStateAction(function as ForegroundStateAction, obj)
        } else {
            function(obj)
        }
    }
}
