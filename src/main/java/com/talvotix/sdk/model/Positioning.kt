/*
 * Gson model of placement settings: a period, a from_value/to_value range, and an in_list array
 * whose entries may be null.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class Positioning {
    @SerializedName("period")
    var period: Int? = null

    @SerializedName("from_value")
    var startPosition: Int? = null

    @SerializedName("to_value")
    var endPosition: Int? = null

    @SerializedName("in_list")
    var fixedPositions: Array<Int?>? = null
}
