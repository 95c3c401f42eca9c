/*
 * Shared state for capping a TextView's lines: the limit params, the pending-update flag, and the
 * attach and pre-draw listeners, which register and clear themselves through this object.
 */
package textview

import android.widget.TextView

internal class MaxLinesHelper(
    val textView: TextView,
) {

    var params: Params? = null
    var preDrawListener: PreDrawListener? = null
    var attachListener: AttachStateListener? = null
    var pendingUpdate = false

    fun removePreDrawListener() {
        val preDrawListener = preDrawListener ?: return

        textView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        this.preDrawListener = null
    }

    data class Params(
        val maxLines: Int,
        val minHiddenLines: Int,
    )
}
