package extensions

import android.content.Context
import android.content.res.Configuration

/**
 * Day unless the device is in night mode; the menu shows its daylight layers only by day.
 */
fun Context.isDayTime(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
