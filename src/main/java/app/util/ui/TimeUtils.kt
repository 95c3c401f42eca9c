/*
 * Formats second counts as clock text and parses dates without throwing; TimeUtils exposes both
 * functions as object methods.
 */
package app.util.ui

import android.icu.text.SimpleDateFormat
import java.text.ParseException
import java.util.Date
import java.util.concurrent.TimeUnit
import logging.Logger

fun formatDuration(seconds: Long): String {
    val hours = TimeUnit.SECONDS.toHours(seconds)
    // Minutes and seconds wrap at 60 but hours do not: 3725 gives 01:02:05, and 125 gives 02:05
    // with no hour part.
    val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
    val secs = seconds % 60

    val hourPart = if (hours > 0) hours.toString().padStart(2, '0') + ":" else ""

    return hourPart +
            minutes.toString().padStart(2, '0') + ":" +
            secs.toString().padStart(2, '0')
}

fun SimpleDateFormat.parseDateOrNull(s: String): Date? {
    return try {
        this.parse(s)
    } catch (e: ParseException) {
        // A failed parse is logged together with its input string, and the function returns null.
        Logger.log("Can't parse date string: $s")
        null
    }
}

/**
 * The functions above as one object, for callers that name TimeUtils.
 */
object TimeUtils {

    fun formatDuration(seconds: Long): String = app.util.ui.formatDuration(seconds)

    fun parseDateOrNull(format: SimpleDateFormat, s: String): Date? = format.parseDateOrNull(s)
}
