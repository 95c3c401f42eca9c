/*
 * Gson-mapped creative holding a type, an optional background and its info; type and info are
 * lateinit, so reading either when the JSON lacked it throws UninitializedPropertyAccessException.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class CreativeModel {

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("background")
    var background: CreativeBackground? = null

    @SerializedName("info")
    lateinit var info: CreativeInfo
}
