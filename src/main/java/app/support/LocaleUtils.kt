/*
 * Exposes Locale.US through a getter read on each access.
 */
package app.support

import java.util.Locale

object LocaleUtils {
    val usLocale: Locale get() = Locale.US
}
