package app.ads4

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Runs one of several posted actions; [kind] selects the action, [target] and [argument]
 * carry the objects it works on.
 */
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Runnable {

    /**
     * Casts are unchecked, so a null target or argument, or one whose type does not match the
     * kind, throws.
     */
    override fun run() {
        when (kind) {
            // Android views may only be changed on their UI thread, so this kind must run there.
            KIND_REMOVE_AD_CONTAINER ->
                (target as ViewGroup).removeView(
                    argument as FrameLayout
                )
        }
    }

    private companion object {
        /**
         * These values must stay distinct because run dispatches on them directly.
         */
        const val KIND_REMOVE_AD_CONTAINER = 1
    }
}
