package app.badge

import t7.c

class BadgeLabelStyle {

    /**
     * Both colours default to null, so readers must handle a missing value.
     */
    @c("labelBgColor") val backgroundColor: String? = null
    @c("labelTextColor") val textColor: String? = null
}
