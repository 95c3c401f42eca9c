/*
 * Gson-mapped impression caps per session and overall; each stays null when its key is absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class ImpressionLimit {

    @SerializedName("session")
    var session: Int? = null
    @SerializedName("global")
    var global: Int? = null
}
