package gamefield.view

import app.util.ui.ViewAnimations
import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView

/** Either invalidates the given view or invokes the given optional callback, depending on type. */
class CallbackLambda(
    val view: Any?,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        // Any type other than TYPE_INVALIDATE treats view as an optional callback, and a null view
        // does nothing.
        when (type) {
            TYPE_INVALIDATE -> ViewAnimations.postInvalidate(view as ClassicGameFieldView)
            else -> (view as (() -> Unit)?)?.invoke()
        }
    }

    companion object {
        const val TYPE_INVALIDATE = 0
    }
}
