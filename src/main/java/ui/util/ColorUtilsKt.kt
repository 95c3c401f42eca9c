package ui.util

import android.graphics.Color
import androidx.annotation.ColorInt
import consent3.ConsentGlobals

/**
 * Parses a hex color string (with or without leading `#`) into an Android
 * [Int] color. Returns `null` if [this] cannot be parsed, logging the failure
 * through [ConsentGlobals.consentStorage].
 */
@ColorInt
fun String.parseHexColor(): Int? = try {
    // Color.parseColor needs the leading #, so it is added when missing. For example, "FF0000" is
    // parsed as "#FF0000".
    if (startsWith("#")) Color.parseColor(this)
    else Color.parseColor("#$this")
} catch (e: Throwable) {
    ConsentGlobals.consentStorage.logError(
        "Error when parsing color with HEX<$this>",
        e
    )
    null
}
