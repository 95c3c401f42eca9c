package textview

import android.text.TextUtils
import android.view.ViewTreeObserver

internal class PreDrawListener(
    private val helper: MaxLinesHelper,
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val params = helper.params ?: return true

        // Empty text has no lines to count, so the limit stays as it is.
        if (TextUtils.isEmpty(helper.textView.text)) return true

        // The previous pass already applied an update
        if (helper.pendingUpdate) {
            helper.removePreDrawListener()

            helper.pendingUpdate = false
            return true
        }

        val maxLines = when {
            // With maxLines 3 and minHiddenLines 2, text is cut only above 5 lines; 4 or 5 lines
            // show in full.
            helper.textView.lineCount > params.maxLines + params.minHiddenLines -> params.maxLines
            else -> Int.MAX_VALUE
        }

        // The limit is already right, so the listener is no longer needed.
        if (maxLines == helper.textView.maxLines) {
            helper.removePreDrawListener()
            return true
        }

        // Cancel this draw so the next pass uses the new line limit
        helper.textView.maxLines = maxLines
        helper.pendingUpdate = true

        // Returning false cancels this frame.
        return false
    }
}
