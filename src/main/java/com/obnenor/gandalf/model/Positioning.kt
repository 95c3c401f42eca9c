/*
 * Gson-mapped position rule made of a period, a list of fixed positions and a from/to range, each
 * null when its key is absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class Positioning {

    @SerializedName("period")
    var period: Int? = null

    @SerializedName("in_list")
    var fixedPositions: Array<Int>? = null

    @SerializedName("from_value")
    var startPosition: Int? = null

    @SerializedName("to_value")
    var endPosition: Int? = null
}
