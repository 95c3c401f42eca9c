/*
 * Gson-mapped native element with a required name and an optional type and parameter list.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class NativeElement {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    var type: String? = null

    @SerializedName("params")
    var params: List<NativeElementParam>? = null
}
