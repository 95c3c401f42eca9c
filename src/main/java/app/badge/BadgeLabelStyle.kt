/*
 * Gson target for label colors; a field stays null when its JSON key is absent.
 */
package app.badge

import com.google.gson.annotations.SerializedName

class BadgeLabelStyle {

    @SerializedName("labelBgColor") val backgroundColor: String? = null
    @SerializedName("labelTextColor") val textColor: String? = null
}
