/*
 * Attach listener that removes itself on the first attach and then asks the view to dispatch
 * window insets again.
 */
package app.support

import android.view.View

class AttachInsetsRequester : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
