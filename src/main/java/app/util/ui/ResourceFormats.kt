/*
 * Formats localized string and plural resources under a given Locale, and parses color text
 * without throwing. Both string helpers pass their resources to formatResourceString, which looks
 * up the pattern and applies String.format, and the plural helper does the same lookup inline.
 */
package app.util.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.util.Locale

fun Fragment.formatStringForFragment(locale: Locale, @StringRes stringRes: Int, vararg formatArgs: Any): String {
    return formatResourceString(this.resources, locale, stringRes, *formatArgs)
}

fun Context.formatStringForContext(locale: Locale, @StringRes stringRes: Int, vararg formatArgs: Any): String {
    return formatResourceString(this.resources, locale, stringRes, *formatArgs)
}

fun Fragment.formatPluralForFragment(locale: Locale, @PluralsRes pluralRes: Int, quantity: Int, vararg formatArgs: Any): String {
    // quantity only selects the plural form and is not passed as a format argument, so it must
    // also be in formatArgs if the pattern prints it.
    val localizedFormat = this.resources.getQuantityString(pluralRes, quantity)
    return String.format(locale, localizedFormat, *formatArgs)
}

fun formatResourceString(resources: Resources, locale: Locale, @StringRes stringRes: Int, vararg formatArgs: Any): String {
    val localizedFormat = resources.getString(stringRes)
    return String.format(locale, localizedFormat, *formatArgs)
}

fun String.parseColorOrNull(): Int? {
    return try {
        // Text that Color.parseColor rejects gives null instead of an exception.
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        null
    }
}
