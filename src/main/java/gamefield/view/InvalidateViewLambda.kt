package gamefield.view

import app.util.ui.ViewAnimations
import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView

/** Lambda that passes the view to ViewAnimations.postInvalidate. */
class InvalidateViewLambda(
    val view: ClassicGameFieldView,
) : () -> Unit {
    /**
     * Wraps the view so a redraw request fits any () -> Unit callback slot.
     */
    override fun invoke() = ViewAnimations.postInvalidate(view)
}
