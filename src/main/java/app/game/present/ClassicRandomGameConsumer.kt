package app.game.present

import callbacks.ValueConsumer
import com.obnenor.numberama.game.vm.classic.ClassicGameRandomViewModel

class ClassicRandomGameConsumer(
        val handler: (Any?) -> Unit,
        val kind: Int
) : ValueConsumer {

    // Kind 0 routes the value through the view model; any other kind calls the handler directly.
    override fun accept(t:Any?) {
        when (kind) {
            // With kind 0 the handler must also be a GameStateHandler, or this cast throws
            // ClassCastException.
            0 -> ClassicGameRandomViewModel.acceptFieldStateChange(handler as GameStateHandler, t)
            else -> handler.invoke(t)
        }
    }

}
