/*
 * Formats %-specifiers like String.format but keeps spans: the format's own spans survive, and a
 * Spanned argument to %s goes in with its spans intact. Each pass finds the next specifier, builds
 * its replacement, splices it in and moves past it.
 */
package app.support

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Pattern

object SpanFormatter {
    /**
     * Group 1 is an explicit index like 2$ or the < marker, group 2 a run of non-letters such as
     * flags, width and precision, group 3 the conversion: one letter or % other than t/T, or t/T
     * plus a letter as in %tY.
     */
    val formatPattern: Pattern =
        Pattern.compile(
            "%" +
                    "([0-9]+\\$|<?)" +
                    "([^a-zA-z%]*)" +
                    "([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])"
        )

    fun formatSpanned(locale: Locale?, format: CharSequence?, vararg args: Any?): SpannedString {
        val result = SpannableStringBuilder(format)
        var substIndex = -1
        var start = 0
        while (start < result.length) {
            // A new matcher each pass, because replace changes the text the previous one scanned.
            val matcher = formatPattern.matcher(result)
            if (!matcher.find(start)) break
            val matchStart: Int = matcher.start()
            val matchEnd: Int = matcher.end()
            var conversion: String?
            var substitution: CharSequence

            var substitutionIndex: String? = matcher.group(1)
            val flags = matcher.group(2)
            conversion = matcher.group(3)

            if (conversion == "%") {
                substitution = "%"
            } else if (conversion == "n") {
                substitution = "\n"
            } else {
                // An explicit "N$" index applies to this specifier only; sequential numbering resumes afterwards
                val substIndex2: Int
                // With args a, b, c, "%s %2$s %s" yields a, b, b, since the explicit 2$ leaves the
                // sequential counter at 0.
                if (substitutionIndex == "") {
                    substIndex++
                    substIndex2 = substIndex
                } else if (substitutionIndex != "<") {
                    substIndex2 = substIndex
                    substIndex =
                        if (substitutionIndex != null)
                            Integer.parseInt(
                                substitutionIndex.substring(
                                    0,
                                    substitutionIndex.length - 1
                                )
                            ) - 1
                        else 0
                } else {
                    // The < marker reuses the argument at the current sequential position without
                    // advancing it.
                    substIndex2 = substIndex
                }

                val argItem = args[substIndex]
                substitution = if (conversion == "s" && argItem is Spanned) {
                    argItem
                } else {
                    // Flags "05" with conversion d turn 42 into 00042; a null locale throws here.
                    String.format(locale!!, "%" + flags + conversion, argItem)
                }
                substIndex = substIndex2
            }

            result.replace(matchStart, matchEnd, substitution)
            // Resuming after the inserted text keeps a % inside a substituted value from being
            // read as a specifier.
            start = matchStart + substitution.length
        }
        return SpannedString(result)
    }
}
