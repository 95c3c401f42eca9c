/*
 * Registers a PreDrawListener on the TextView while it is attached to a window and removes it on
 * detach, tracking the listener in the shared MaxLinesHelper.
 */
package textview

import android.view.View

internal class AttachStateListener(
    private val helper: MaxLinesHelper,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // This guard means repeated attaches never stack duplicate listeners.
        if (helper.preDrawListener != null) return

        PreDrawListener(helper).also {
            helper.textView.viewTreeObserver.addOnPreDrawListener(it)
            helper.preDrawListener = it
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        helper.removePreDrawListener()
    }
}
