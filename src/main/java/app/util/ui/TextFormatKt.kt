package app.util.ui

import app.support.LocaleUtils

/**
 * Formats number as grouped by 3 digits with spaces.
 */
fun Int.formatNumber(): String =
        "%,d".format(LocaleUtils.usLocale, this).replace(',', ' ')
