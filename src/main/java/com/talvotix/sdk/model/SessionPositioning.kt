/*
 * Gson-mapped pair of optional positionings read from the keys "session" and "event".
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class SessionPositioning {
    @SerializedName("session")
    var session: Positioning? = null

    @SerializedName("event")
    var event: Positioning? = null
}
