package gamefield.view

import app.tle.TleAchievementConfig
import app.util.ui.ViewAnimations
import android.view.View
import dialog.DialogModelImpl

/**
 * Depending on type: invalidates a view, returns a config's end time in millis (0 when missing),
 * or returns the state of a dialog model's cookie service.
 */
class DispatchLambda(
    val view: Any,
    val type: Int,
) : () -> Any? {
    /**
     * Types other than 0 and 1 cast view to DialogModelImpl, so a mismatched view and type throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (type) {
        TYPE_INVALIDATE -> ViewAnimations.postInvalidate(view as View)
        // If the end value or the parsed date is null, the result is 0L, never null.
        TYPE_TIME -> (view as TleAchievementConfig).getEndMillis()
        else -> (view as DialogModelImpl).cookieHandler.value.getState()
    }

    companion object {
        const val TYPE_INVALIDATE = 0
        const val TYPE_TIME = 1
    }
}
