/*
 * Gson-mapped event rule: an id, optional positioning rules for session, app version and global
 * counts, a position-within-session rule and a parameter list.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.EventParam

import com.google.gson.annotations.SerializedName

internal open class Event {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("session")
    var sessionPositioning: Positioning? = null

    @SerializedName("event_in_session")
    var eventInSession: SessionPositioning? = null

    @SerializedName("app_version")
    var versionPositioning: Positioning? = null

    @SerializedName("global")
    var globalPositioning: Positioning? = null

    @SerializedName("params")
    var params: List<EventParam>? = null
}
