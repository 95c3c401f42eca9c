/*
 * Fixes a TextView's line height by adding line spacing and splitting the gap between line height
 * and font height into extraTop and extraBottom. Passing -1 restores the default spacing, and font
 * padding is disabled at construction.
 */
package textview

import android.os.Build
import android.widget.TextView

internal class LineSpacingHelper(
    val textView: TextView,
) {

    var extraTop = 0
    var extraBottom = 0

    var lastLineHeight = -1

    init {
        textView.includeFontPadding = false
    }

    fun configure(lineHeight: Int) {
        if (lineHeight == -1) {
            extraTop = 0
            extraBottom = 0

            textView.setLineSpacing(0F, 1F)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.setFallbackLineSpacing(true)
            }
            return
        }

        val fontHeight = textView.paint.getFontMetricsInt(null)
        val totalPadding = lineHeight - fontHeight

        // Division truncates toward zero: for a line height of 16 and a font of 19 the gap is -3,
        // giving top -1 and bottom -2; a gap of +3 gives top 2 and bottom 1.
        if (totalPadding < 0) {
            extraTop = totalPadding / 2
            extraBottom = totalPadding - extraTop
        } else {
            extraBottom = totalPadding / 2
            extraTop = totalPadding - extraBottom
        }

        textView.setLineSpacing(lineHeight - textView.paint.getFontMetrics(null), 1F)

        // Disabled so that fallback fonts cannot make individual lines taller than the fixed
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFallbackLineSpacing(false)
        }
    }
}
