/*
 * A Gson-mapped pair of optional positionings, one for the session and one for the event.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class SessionPositioning {
    @SerializedName("session")
    var session: Positioning? = null

    @SerializedName("event")
    var event: Positioning? = null
}
