/*
 * Registers an inner lifecycle listener with the given Div2View when constructed. On resume the
 * listener sets hasPending. On pause it clears hasPending and, unless detached is set, drops
 * pendingValue.
 */
package div.reuse

import android.view.View
import com.yandex.div.core.view2.Div2View
import divlifecycle.ViewLifecycleListener
import java.lang.ref.WeakReference
import javax.inject.Inject

class DivViewHolderOwner @Inject constructor(
    div2View: Div2View,
) {

    val detachListener = DetachListener()

    var hasPending: Boolean = false

    var pendingValue: Any? = null

    inner class DetachListener : ViewLifecycleListener {

        var detached: Boolean = false

        override fun onResume() {
            hasPending = true
            detached = false
        }

        override fun onPause() {
            hasPending = false
            if (!detached) {
                pendingValue = null
            }
        }
    }

    init {
        // Registers the listener while holding the view's lock.
        val archive = div2View.K
        synchronized(archive) {
            div2View.z.a(detachListener)
        }
    }

    companion object {

        /**
         * A WeakReference, so holding the view here does not keep it from being garbage collected.
         */
        @JvmField
        var sharedViewRef: WeakReference<View>? = null

    }

}
