package gamefield.view

import logging.Logger2

/** Logs the call and asks the view to redraw. */
class PostInvalidateLambda(
    val view: FieldView,
) : () -> Unit {
    override fun invoke() {
        // Logs at debug level on every call, before the redraw request.
        Logger2.shared.debug("callback called render")
        view.postInvalidate()
    }
}
