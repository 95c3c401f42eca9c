/*
 * A Gson-mapped version range in which either bound may be null.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class VersionLimit {
    @SerializedName("from")
    var versionFrom: String? = null

    @SerializedName("to")
    var versionTo: String? = null
}
