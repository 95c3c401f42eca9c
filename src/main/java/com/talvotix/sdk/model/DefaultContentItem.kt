/*
 * Describes a default content entry by type, name, image and file name. All four are required, and
 * reading an unset one throws.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class DefaultContentItem {

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("image")
    lateinit var image: String

    @SerializedName("filename")
    lateinit var filename: String
}
