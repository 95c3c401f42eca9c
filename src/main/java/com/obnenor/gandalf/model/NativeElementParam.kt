/*
 * Gson-mapped native element parameter: name and type are required, and choices are optional.
 */
package com.obnenor.gandalf.model

import gson.SerializedName

internal class NativeElementParam {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("choices")
    var choices: List<String>? = null
}
