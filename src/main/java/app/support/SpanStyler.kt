/*
 * Turns bold and italic styling into color: every StyleSpan is replaced by a ForegroundColorSpan
 * over the same range, in the color from colorRes or R.color.primary when it is null.
 * loadStyledText reads a string resource with getText, which keeps its markup as spans, and runs
 * it through the same conversion.
 */
package app.support

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.obnenor.numberama.R

object SpanStyler {

    /**
     * Replaces [StyleSpan] with [ForegroundColorSpan] on specified [colorRes].
     */
    fun recolorStyles(
        text: CharSequence,
        context: Context,
        @ColorRes colorRes: Int?
    ): SpannableString {
        // A SpannableString argument is changed in place and returned; anything else is copied
        // first.
        val string = if (text is SpannableString) text else SpannableString(text)
        val colorInt = ResourcesCompat.getColor(
            context.resources,
            colorRes ?: R.color.primary,
            null
        )
        for (span in string.getSpans(0, string.length, StyleSpan::class.java)) {
            val colorSpan = ForegroundColorSpan(colorInt)
            // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the range take the color
            // too.
            string.setSpan(
                colorSpan,
                string.getSpanStart(span),
                string.getSpanEnd(span),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            string.removeSpan(span)
        }
        return string
    }

    /**
     * Load string resource with styles.
     * Also replaces [StyleSpan] with [ForegroundColorSpan].
     */
    fun loadStyledText(@StringRes resId: Int, context: Context): SpannableString {
        return recolorStyles(context.resources.getText(resId), context, null)
    }

}
