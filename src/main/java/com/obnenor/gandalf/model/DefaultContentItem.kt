/*
 * Module-internal Gson target for a default content entry; all four fields are lateinit, so any
 * key missing from the JSON throws when its field is read.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

internal class DefaultContentItem {
    @SerializedName("filename")
    lateinit var filename : String

    @SerializedName("type")
    lateinit var type : String

    @SerializedName("image")
    lateinit var image : String

    @SerializedName("name")
    lateinit var name: String
}
