package app.factories

import com.obnenor.numberama.game.vm.ForegroundStateAction
import com.obnenor.numberama.game.vm.GameViewModel

class FunctionConsumer(private val function: Function1<Any?, Unit>, private val kind: Int) : Fe.g_2<Any?> {
    override fun accept(obj: Any?) {
        // kind 1 requires function to be a ForegroundStateAction; the cast throws otherwise.
        if (kind == 1) {
            GameViewModel.foregroundStateAction(function as ForegroundStateAction, obj)
        } else {
            function(obj)
        }
    }
}
